package com.yourname.essentialslux.chat;

// SKELETON: to be written
import org.bukkit.entity.Player;

public class Formatter {
    public String formatChatMessage(Player player, String message, String format) { return format; }
    public String formatBroadcast(String message) { return message; }
}
