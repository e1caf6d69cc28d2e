/*
 * Handles the clear-chat command for any sender holding the permission, console included, and
 * passes the clearer on to the chat manager.
 */
package com.yourname.essentialslux.chat.commands;

import com.yourname.essentialslux.EssentialsLux;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ClearChatCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission is the only check; there are no arguments to read.
        if (!sender.hasPermission("essentialslux.chat.clearchat")) {
            sender.sendMessage("§cУ вас нет прав на очистку чата!");
            return true;
        }
        // A null clearer is reported as the console.
        EssentialsLux.getInstance().getChatManager().clearChat(sender instanceof Player ? (Player) sender : null);
        return true;
    }
}
