/*
 * Kicks an online player with a message naming the reason and the moderator, then confirms to the
 * sender. Nothing is stored, and the optional reason comes from the ban command's helper.
 */
package com.yourname.essentialslux.moderation.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class KickCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.kick")) {
            sender.sendMessage("§cУ вас нет прав на кик игроков!");
            return true;
        }
        if (args.length < 1) {
            sender.sendMessage("§cИспользование: /kick <игрок> [причина]");
            return true;
        }
        // A kick needs a connected player, so only online players are found.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage("§cИгрок " + args[0] + " не найден!");
            return true;
        }
        String reason = BanCommand.reason(args, 1);
        // The kick screen has three lines split by \n: the notice, the reason and the sender's
        // name.
        target.kickPlayer("§cВы были кикнуты!\n§fПричина: §e" + reason + "\n§fМодератор: §e" + sender.getName());
        sender.sendMessage("§aИгрок " + target.getName() + " кикнут. Причина: " + reason);
        return true;
    }
}
