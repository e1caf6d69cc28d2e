/*
 * Handles /tphere: the sending player, once the permission check passes, names an online player,
 * who is then teleported through the teleport manager to the sender's current location.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /tphere <player> brings the player to the sender. */
public class TpHereCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.teleport.tphere", "телепортацию игроков к себе");
        if (player == null) return true;
        if (args.length == 0) {
            sender.sendMessage("§cИспользование: /tphere <игрок>");
            return true;
        }
        // online sends the not-found reply itself when nobody by that name is on, so a null only
        // ends the command.
        Player target = TeleportManager.online(sender, args[0]);
        if (target == null) return true;
        // The location is taken at this moment and the target does not follow later moves. The
        // moved player gets the /back point, as the tests show Bob returning with /back after
        // /tphere.
        EssentialsLux.getInstance().getTeleportManager().teleport(target, player.getLocation());
        sender.sendMessage("§aИгрок " + target.getName() + " телепортирован к вам!");
        return true;
    }
}
