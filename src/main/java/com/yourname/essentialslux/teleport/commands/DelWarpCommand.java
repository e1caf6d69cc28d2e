/*
 * Handles /delwarp: it checks the delete permission, requires a warp name, asks the warp manager
 * to remove that warp and reports whether one was removed.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** /delwarp <name>; the console may use it too. */
public class DelWarpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Uses denied instead of self, so the sender need not be a player and the console can
        // delete warps too.
        if (TeleportManager.denied(sender, "essentialslux.warp.delete", "удаление варпа")) return true;
        if (args.length == 0) {
            sender.sendMessage("§cИспользование: /delwarp <название>");
            return true;
        }
        // Only args[0] is the name and extra words are ignored; a false result picks the not-found
        // reply below.
        boolean deleted = EssentialsLux.getInstance().getTeleportManager().getWarpManager().deleteWarp(args[0]);
        sender.sendMessage(deleted ? "§aВарп " + args[0] + " удален!" : "§cВарп " + args[0] + " не найден!");
        return true;
    }
}
