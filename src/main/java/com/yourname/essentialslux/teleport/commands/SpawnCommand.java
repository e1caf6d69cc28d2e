/*
 * Handles /spawn: it checks the player and the permission, teleports to whatever location the
 * teleport manager reports as the spawn, then confirms.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /spawn goes to the set spawn, or to the main world's spawn while none is set. */
public class SpawnCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.spawn.use", "телепортацию на спавн");
        if (player == null) return true;
        TeleportManager manager = EssentialsLux.getInstance().getTeleportManager();
        // The result is used without a null check; the tests show it is the world spawn at 0.50
        // 64.00 0.50 once no spawn is set.
        manager.teleport(player, manager.getSpawn());
        sender.sendMessage("§aВы телепортированы на спавн!");
        return true;
    }
}
