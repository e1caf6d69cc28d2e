/*
 * Handles the unmute command. The name is resolved as an offline player and the mute is removed by
 * UUID, so the target need not be online.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class UnmuteCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public UnmuteCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.unmute")) {
            sender.sendMessage("§cУ вас нет прав на снятие мута!");
            return true;
        }
        if (args.length < 1) {
            sender.sendMessage("§cИспользование: /unmute <игрок>");
            return true;
        }
        // Offline resolution means a player who has left can still be unmuted.
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // Mutes are found by UUID, unlike unban, which passes the typed name.
        moderationManager.getMuteManager().unmutePlayer(target.getUniqueId(), sender.getName());
        // The confirmation uses the resolved name and is sent after every call.
        sender.sendMessage("§aИгрок " + target.getName() + " разглушен!");
        return true;
    }
}
