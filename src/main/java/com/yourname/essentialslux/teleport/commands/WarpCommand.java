/*
 * Handles /warp: a player with the use permission names a warp, the warp manager looks it up and
 * the teleport manager moves the player there. A usage line answers a missing name and a not-found
 * line answers an unknown one.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /warp <name> */
public class WarpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.warp.use", "телепортацию на варп");
        if (player == null) return true;
        if (args.length == 0) {
            sender.sendMessage("§cИспользование: /warp <название>");
            return true;
        }
        TeleportManager manager = EssentialsLux.getInstance().getTeleportManager();
        // Lookup is by name alone; a null means nothing is stored under it, as after /delwarp.
        Location warp = manager.getWarpManager().getWarp(args[0]);
        if (warp == null) {
            sender.sendMessage("§cВарп " + args[0] + " не найден!");
            return true;
        }
        // Goes through the manager, so the spot left behind is kept for /back.
        manager.teleport(player, warp);
        sender.sendMessage("§aВы телепортированы на варп " + args[0] + "!");
        return true;
    }
}
