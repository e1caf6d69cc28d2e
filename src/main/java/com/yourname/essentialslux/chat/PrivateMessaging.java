package com.yourname.essentialslux.chat;

// SKELETON: to be written
import org.bukkit.entity.Player;

public class PrivateMessaging {
    public void sendMessage(Player from, Player to, String message) { }
}
