/*
 * Handles the broadcast command: checks the permission, requires text, and passes the text to the
 * chat manager.
 */
package com.yourname.essentialslux.chat.commands;

import com.yourname.essentialslux.EssentialsLux;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class BroadcastCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.chat.broadcast")) {
            sender.sendMessage("§cУ вас нет прав на объявления!");
            return true;
        }
        // Without words there is nothing to announce, so the usage line uses the alias that was
        // typed.
        if (args.length == 0) {
            sender.sendMessage("§cИспользование: /" + label + " <сообщение>");
            return true;
        }
        // Arguments are rejoined with single spaces, so extra spacing in the typed text is not
        // kept.
        EssentialsLux.getInstance().getChatManager().broadcastMessage(String.join(" ", args), null);
        return true;
    }
}
