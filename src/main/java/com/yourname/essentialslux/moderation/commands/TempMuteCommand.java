package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

// SKELETON: to be written
public class TempMuteCommand implements CommandExecutor {

    public TempMuteCommand(ModerationManager moderationManager) {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return true;
    }
}
