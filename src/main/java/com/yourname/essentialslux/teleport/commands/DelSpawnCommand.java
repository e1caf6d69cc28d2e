/*
 * Removes the stored spawn for any sender with the permission, console included, and reports
 * whether one was set.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/** /delspawn removes the set spawn, so /spawn leads to the world's spawn again; the console may use it too. */
public class DelSpawnCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // denied is used instead of self, because no player is needed to remove the spawn.
        if (TeleportManager.denied(sender, "essentialslux.spawn.delete", "удаление спавна")) return true;
        // False when spawn.yml has no spawn entry; getSpawn then keeps using the world spawn.
        boolean deleted = EssentialsLux.getInstance().getTeleportManager().deleteSpawn();
        sender.sendMessage(deleted ? "§aСпавн удален!" : "§cСпавн не установлен!");
        return true;
    }
}
