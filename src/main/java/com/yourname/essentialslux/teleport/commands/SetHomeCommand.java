/*
 * Handles /sethome: it stores the player's current location under a home name through the teleport
 * manager, then confirms.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /sethome [name] stores the sender's location, "home" by default; an existing home is moved. */
public class SetHomeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.home.set", "установку дома");
        if (player == null) return true;
        // Only the first argument becomes the name and further words are dropped, so /sethome my
        // base stores "my".
        String name = args.length > 0 ? args[0] : "home";
        // The current location is passed as it is, facing included.
        EssentialsLux.getInstance().getTeleportManager().setHome(player, name, player.getLocation());
        sender.sendMessage("§aДом " + name + " установлен!");
        return true;
    }
}
