/*
 * Handles /setwarp: after the player and permission check it requires a name, then saves the
 * player's location as a warp in the warp manager.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /setwarp <name> stores the sender's location; an existing warp is moved. */
public class SetWarpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.warp.set", "установку варпа");
        if (player == null) return true;
        // The permission check comes first, so a player without rights gets the refusal even when
        // no name is given.
        if (args.length == 0) {
            sender.sendMessage("§cИспользование: /setwarp <название>");
            return true;
        }
        // Warps are keyed only by name, not by player, so every player's /warp sees this one.
        EssentialsLux.getInstance().getTeleportManager().getWarpManager().setWarp(args[0], player.getLocation());
        sender.sendMessage("§aВарп " + args[0] + " установлен!");
        return true;
    }
}
