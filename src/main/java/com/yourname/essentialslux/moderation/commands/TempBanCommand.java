/*
 * Handles the timed ban command: an online target, a whole number of minutes, and an optional
 * reason. These go to the ban manager, and the sender gets the duration back.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TempBanCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public TempBanCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.tempban")) {
            sender.sendMessage("§cУ вас нет прав на временный бан игроков!");
            return true;
        }
        // Both the name and the minutes are required, so fewer than two arguments stop here.
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /tempban <игрок> <минуты> [причина]");
            return true;
        }
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage("§cИгрок " + args[0] + " не найден!");
            return true;
        }
        // Parsed after the target is found, so an unknown player is reported before a bad number;
        // on failure the helper has already sent the error.
        Long minutes = BanCommand.minutes(sender, args[1]);
        if (minutes == null) return true;
        // The reason starts after the minutes: "Steve 60 grief" gives 60 minutes and the reason
        // "grief".
        String reason = BanCommand.reason(args, 2);
        moderationManager.getBanManager().tempBanPlayer(target, sender.getName(), reason, minutes);
        sender.sendMessage("§aИгрок " + target.getName() + " забанен на " + minutes + " мин. Причина: " + reason);
        return true;
    }
}
