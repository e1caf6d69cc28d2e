/*
 * Handles the private message command: permission, player sender, at least a name and one word,
 * then an online target. The rest of the line becomes the message, which goes to the chat manager.
 */
package com.yourname.essentialslux.chat.commands;

import com.yourname.essentialslux.EssentialsLux;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.chat.msg")) {
            sender.sendMessage("§cУ вас нет прав на отправку личных сообщений!");
            return true;
        }
        // Checked after the permission, so a console without it is told about the permission
        // first.
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cЛичные сообщения могут отправлять только игроки!");
            return true;
        }
        // Two arguments are the minimum: the target name and at least one word.
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /" + label + " <игрок> <сообщение>");
            return true;
        }
        // Only a player found by Bukkit.getPlayer can receive a message; null is reported with the
        // name as typed.
        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            sender.sendMessage("§cИгрок " + args[0] + " не найден!");
            return true;
        }
        // Index 0 is the name, so copying from index 1 keeps the text: "Steve hi there" gives "hi
        // there".
        String message = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        EssentialsLux.getInstance().getChatManager().sendPrivateMessage((Player) sender, target, message);
        return true;
    }
}
