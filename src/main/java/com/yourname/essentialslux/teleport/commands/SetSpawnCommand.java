/*
 * Handles /setspawn: a player with the set permission saves where they stand as the spawn that
 * /spawn will use.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /setspawn stores the sender's location as the spawn. */
public class SetSpawnCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // self has already replied when it returns null, for the console or a missing permission,
        // so the command only returns.
        Player player = TeleportManager.self(sender, "essentialslux.spawn.set", "установку спавна");
        if (player == null) return true;
        // Replaces any spawn set before; the tests show that /delspawn makes /spawn fall back to
        // the world spawn.
        EssentialsLux.getInstance().getTeleportManager().setSpawn(player.getLocation());
        sender.sendMessage("§aСпавн установлен!");
        return true;
    }
}
