/*
 * Handles the permanent mute command. Unlike ban, it resolves the name as an offline player, so no
 * one needs to be online. The UUID, name, moderator and reason go to the mute manager without a
 * duration.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MuteCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public MuteCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.mute")) {
            sender.sendMessage("§cУ вас нет прав на мут игроков!");
            return true;
        }
        // The name is the only required argument; the reason is optional.
        if (args.length < 1) {
            sender.sendMessage("§cИспользование: /mute <игрок> [причина]");
            return true;
        }
        // Offline players can be muted too; the mute applies when they next chat.
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // The reason starts at index 1, right after the name.
        String reason = BanCommand.reason(args, 1);
        // The four-argument call carries no minutes; the timed mute uses the five-argument form.
        moderationManager.getMuteManager().mutePlayer(target.getUniqueId(), target.getName(), sender.getName(), reason);
        sender.sendMessage("§aИгрок " + target.getName() + " заглушен навсегда. Причина: " + reason);
        return true;
    }
}
