/*
 * Handles /homes: after the player and permission check it fetches the sender's home names from
 * the teleport manager. It prints them one per line between a header and a footer, or prints a
 * single error line when there are none.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /homes lists the sender's homes in the shape /warps uses. */
public class HomesCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.home.list", "просмотр списка домов");
        if (player == null) return true;
        List<String> homes = EssentialsLux.getInstance().getTeleportManager().getHomes(player);
        // An empty list gets its own message, so the header and footer are never printed around
        // nothing.
        if (homes.isEmpty()) {
            sender.sendMessage("§cУ вас нет установленных домов!");
            return true;
        }
        sender.sendMessage("§6=== Ваши дома ===");
        // Names are printed in the order getHomes returns them; nothing is sorted here.
        for (String home : homes) {
            sender.sendMessage("§e- " + home);
        }
        sender.sendMessage("§6======================");
        return true;
    }
}
