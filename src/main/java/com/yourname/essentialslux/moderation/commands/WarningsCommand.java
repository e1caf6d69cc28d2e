/*
 * Lists a player's warnings to the sender. The target is the named player, or the sender himself
 * when no name is given. Each warning is a map whose id, reason, moderator and time fill one line.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarningsCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public WarningsCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.warnings")) {
            sender.sendMessage("§cУ вас нет прав на просмотр предупреждений!");
            return true;
        }
        OfflinePlayer target;
        // A typed name is looked up as an offline player, so absent players can be checked.
        if (args.length > 0) {
            target = Bukkit.getOfflinePlayer(args[0]);
        } else if (sender instanceof Player) {
            // With no name, a player sees his own warnings.
            target = (Player) sender;
        } else {
            // The console has no own warnings, so without a name it gets the usage line.
            sender.sendMessage("§cИспользование: /warnings [игрок]");
            return true;
        }
        List<Map<String, Object>> warnings = moderationManager.getWarnManager().getWarnings(target.getUniqueId());
        // An empty list gives a single line, and the header is skipped.
        if (warnings.isEmpty()) {
            sender.sendMessage("§aУ игрока " + target.getName() + " нет предупреждений.");
            return true;
        }
        // SimpleDateFormat is not thread-safe, so a new one is made for each call. The pattern
        // gives day.month.year and a 24-hour time.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        sender.sendMessage("§6=== Предупреждения " + target.getName() + " (" + warnings.size() + ") ===");
        for (Map<String, Object> warn : warnings) {
            sender.sendMessage("§e#" + warn.get("id") + " §f" + warn.get("reason") + " §7(" + warn.get("moderator")
                    + ", " + format.format(warn.get("time")) + ")");
        }
        return true;
    }
}
