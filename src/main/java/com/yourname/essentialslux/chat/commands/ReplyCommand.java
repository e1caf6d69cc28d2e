/*
 * Handles the reply command: after the permission, player and text checks, the sender's last
 * partner from PrivateMessaging becomes the target. The text then goes through the chat manager
 * like a normal private message.
 */
package com.yourname.essentialslux.chat.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.chat.ChatManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReplyCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.chat.reply")) {
            sender.sendMessage("§cУ вас нет прав на ответ на личные сообщения!");
            return true;
        }
        if (!(sender instanceof Player)) {
            sender.sendMessage("§cОтвечать на личные сообщения могут только игроки!");
            return true;
        }
        // Empty replies stop here, before the partner is looked up.
        if (args.length == 0) {
            sender.sendMessage("§cИспользование: /" + label + " <сообщение>");
            return true;
        }
        ChatManager chat = EssentialsLux.getInstance().getChatManager();
        // Null when no partner is stored or he has left; both cases give the same message below.
        Player target = chat.getPrivateMessaging().getLastPartner((Player) sender);
        if (target == null) {
            sender.sendMessage("§cНекому ответить!");
            return true;
        }
        // Every argument is text here, because the target comes from the stored partner and not
        // from a typed name.
        chat.sendPrivateMessage((Player) sender, target, String.join(" ", args));
        return true;
    }
}
