/*
 * Handles the permanent ban command and holds two helpers that the other moderation commands
 * share. The target must be online; the reason is optional, and the sender's name goes in as the
 * moderator.
 */
package com.yourname.essentialslux.moderation.commands;

import com.yourname.essentialslux.moderation.ModerationManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BanCommand implements CommandExecutor {

    private final ModerationManager moderationManager;

    public BanCommand(ModerationManager moderationManager) {
        this.moderationManager = moderationManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.moderation.ban")) {
            sender.sendMessage("§cУ вас нет прав на бан игроков!");
            return true;
        }
        // Only the name is required; the reason falls back to a default.
        if (args.length < 1) {
            sender.sendMessage("§cИспользование: /ban <игрок> [причина]");
            return true;
        }
        // Only online players are looked up, so this command cannot ban someone who is absent.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage("§cИгрок " + args[0] + " не найден!");
            return true;
        }
        String reason = reason(args, 1);
        // The sender's name is passed as the moderator, so the console bans under its own name.
        moderationManager.getBanManager().banPlayer(target, sender.getName(), reason);
        sender.sendMessage("§aИгрок " + target.getName() + " забанен навсегда. Причина: " + reason);
        return true;
    }

    /** The words from index from on, or the default reason when there are none. */
    static String reason(String[] args, int from) {
        return args.length > from ? String.join(" ", Arrays.copyOfRange(args, from, args.length)) : "Не указана";
    }

    /** The whole number of minutes, or null after telling the sender it is not one. */
    static Long minutes(CommandSender sender, String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            sender.sendMessage("§cКоличество минут должно быть числом!");
            return null;
        }
    }
}
