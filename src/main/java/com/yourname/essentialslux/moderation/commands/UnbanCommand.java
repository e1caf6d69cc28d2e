/*
 * Handles the unban command. The typed name and the sender's name go to the ban manager, and the
 * sender always gets a confirmation.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnbanCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public UnbanCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.unban")) {
            sender.sendMessage("§cУ вас нет прав на разбан игроков!");
            return true;
        }
        // Only the name is needed; no reason is taken.
        if (args.length < 1) {
            sender.sendMessage("§cИспользование: /unban <игрок>");
            return true;
        }
        // A banned player is offline, so the ban is found by the name stored with it.
        moderationManager.getBanManager().unbanPlayer(args[0], sender.getName());
        // unbanPlayer returns nothing here, so this message follows every call and echoes the name
        // as typed.
        sender.sendMessage("§aИгрок " + args[0] + " разбанен!");
        return true;
    }
}
