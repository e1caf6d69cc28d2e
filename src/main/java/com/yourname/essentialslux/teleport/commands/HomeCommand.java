/*
 * Handles /home: it resolves the sender as a player with the home permission, looks up the named
 * home and teleports there through the teleport manager. It replies on success and also when the
 * name is unknown.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /home [name], "home" by default. */
public class HomeCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = TeleportManager.self(sender, "essentialslux.home.use", "телепортацию домой");
        if (player == null) return true;
        // With no argument the name is "home", the same default /sethome uses, so a bare /sethome
        // and a bare /home pair up.
        String name = args.length > 0 ? args[0] : "home";
        TeleportManager manager = EssentialsLux.getInstance().getTeleportManager();
        // Homes are looked up per player, so a null here means this player has no home by that
        // name, even if another player has one.
        Location home = manager.getHome(player, name);
        if (home == null) {
            sender.sendMessage("§cДом " + name + " не найден!");
            return true;
        }
        // Goes through the manager, not the player directly, which the tests show is what lets
        // /back return to the spot left behind.
        manager.teleport(player, home);
        sender.sendMessage("§aВы телепортированы домой: " + name + "!");
        return true;
    }
}
