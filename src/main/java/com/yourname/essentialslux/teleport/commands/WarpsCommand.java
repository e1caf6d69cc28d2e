/*
 * Sends the sender a framed list of all warp names from the warp manager, after checking the list
 * permission. An empty list gets a single notice instead of the frame.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WarpsCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("essentialslux.warp.list")) {
            sender.sendMessage("§cУ вас нет прав на просмотр списка варпов!");
            return true;
        }

        List<String> warps = EssentialsLux.getInstance().getTeleportManager().getWarpManager().getWarps();
        
        // When no warps exist, the notice replaces the header and footer lines, so the sender
        // never sees an empty frame.
        if (warps.isEmpty()) {
            sender.sendMessage("§cНа сервере нет установленных варпов!");
            return true;
        }

        sender.sendMessage("§6=== Доступные варпы ===");
        for (String warp : warps) {
            sender.sendMessage("§e- " + warp);
        }
        sender.sendMessage("§6======================");
        
        return true;
    }
}
