/*
 * Handles the warn command. It resolves the target as an offline player, tells him about the
 * warning if he is online, and records it with the warn manager. Then it reports the active
 * warning count to the sender.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarnCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public WarnCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.warn")) {
            sender.sendMessage("§cУ вас нет прав на выдачу предупреждений!");
            return true;
        }
        // A reason is required here, so two arguments are the minimum, unlike ban and kick.
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /warn <игрок> <причина>");
            return true;
        }
        OfflinePlayer target = Bukkit.getOfflinePlayer(args[0]);
        // Everything after the name is the reason, so the default reason never appears here.
        String reason = BanCommand.reason(args, 1);
        // Told before warnPlayer, which may mute or ban (kick) him at 3 or 5 warnings.
        Player online = Bukkit.getPlayer(target.getUniqueId());
        // Null when he is offline; the warning is then only recorded.
        if (online != null) {
            online.sendMessage("§cВы получили предупреждение! Причина: §f" + reason);
        }
        moderationManager.getWarnManager().warnPlayer(target.getUniqueId(), target.getName(), sender.getName(), reason);
        // The count is read after warnPlayer, so it already includes this warning.
        sender.sendMessage("§aИгрок " + target.getName() + " получил предупреждение. Всего: "
                + moderationManager.getWarnManager().getActiveWarnCount(target.getUniqueId()));
        return true;
    }
}
