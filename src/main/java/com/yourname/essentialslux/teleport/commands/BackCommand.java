/*
 * Needs a player with the back permission and a stored last location, and teleports him there.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /back returns the sender to where he stood before his last teleport. */
public class BackCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Null means the sender has already been told why.
        Player player = TeleportManager.self(sender, "essentialslux.teleport.back", "возврат на прошлое место");
        if (player == null) return true;
        TeleportManager manager = EssentialsLux.getInstance().getTeleportManager();
        // Null when he has not teleported through the manager since the restart.
        Location last = manager.getLastLocation(player);
        if (last == null) {
            sender.sendMessage("§cНет места, куда можно вернуться!");
            return true;
        }
        // The manager stores the current spot as the new last location, so repeated /back moves
        // between the same two places.
        manager.teleport(player, last);
        sender.sendMessage("§aВы вернулись на прошлое место!");
        return true;
    }
}
