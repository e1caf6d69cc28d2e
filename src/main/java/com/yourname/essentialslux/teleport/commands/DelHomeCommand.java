/*
 * Removes one of the sender's homes, by the given name or "home", and reports whether it existed.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /delhome [name], "home" by default. */
public class DelHomeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.home.delete", "удаление дома");
        if (player == null) return true;
        // Only the first argument counts; any later words are ignored.
        String name = args.length > 0 ? args[0] : "home";
        // False when no home by that name exists, and the file is not written then.
        boolean deleted = EssentialsLux.getInstance().getTeleportManager().deleteHome(player, name);
        sender.sendMessage(deleted ? "§aДом " + name + " удален!" : "§cДом " + name + " не найден!");
        return true;
    }
}
