/*
 * Handles the timed mute command for online and offline players. It checks the minutes, resolves
 * the name without needing the player online, and passes the minutes to the mute manager's
 * five-argument mutePlayer.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class TempMuteCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public TempMuteCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.tempmute")) {
            sender.sendMessage("§cУ вас нет прав на временный мут игроков!");
            return true;
        }
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /tempmute <игрок> <минуты> [причина]");
            return true;
        }
        // The number is checked before the name is resolved, the reverse of the timed ban, so a
        // bad value stops the command before any lookup.
        Long minutes = BanCommand.minutes(sender, args[1]);
        if (minutes == null) return true;
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // Index 0 is the name and index 1 the minutes, so the reason starts at 2.
        String reason = BanCommand.reason(args, 2);
        moderationManager.getMuteManager().mutePlayer(target.getUniqueId(), target.getName(), sender.getName(), reason, minutes);
        sender.sendMessage("§aИгрок " + target.getName() + " заглушен на " + minutes + " мин. Причина: " + reason);
        return true;
    }
}
