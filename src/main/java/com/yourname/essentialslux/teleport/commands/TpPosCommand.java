/*
 * Handles /tppos: it parses three coordinates, builds a location in the player's current world
 * that keeps the old yaw and pitch, and teleports there through the teleport manager.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /tppos <x> <y> <z> in the sender's world, keeping the direction he faces. */
public class TpPosCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.teleport.tppos", "телепортацию на координаты");
        if (player == null) return true;
        // At least three arguments are needed; any after the third are ignored.
        if (args.length < 3) {
            sender.sendMessage("§cИспользование: /tppos <x> <y> <z>");
            return true;
        }
        double[] xyz = new double[3];
        for (int i = 0; i < 3; i++) {
            try {
                // Each value goes through Double.parseDouble, so decimals and signs are accepted.
                // The first bad value ends the command before any teleport, e.g. /tppos 1 x 3
                // reports x and moves nobody.
                xyz[i] = Double.parseDouble(args[i]);
            } catch (NumberFormatException e) {
                sender.sendMessage("§cКоордината " + args[i] + " не является числом!");
                return true;
            }
        }
        // Coordinates are absolute; a relative form such as "~" fails to parse above.
        Location from = player.getLocation();
        EssentialsLux.getInstance().getTeleportManager().teleport(player,
                new Location(from.getWorld(), xyz[0], xyz[1], xyz[2], from.getYaw(), from.getPitch()));
        // Echoes the raw argument text rather than the parsed doubles, so "10" prints as typed,
        // not as 10.0.
        sender.sendMessage("§aВы телепортированы на " + args[0] + " " + args[1] + " " + args[2] + "!");
        return true;
    }
}
