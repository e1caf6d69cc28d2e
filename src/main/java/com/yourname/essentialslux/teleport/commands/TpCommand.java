/*
 * Handles /tp in two forms. With one name it moves the sending player to that player; with two it
 * moves the first named player to the second, which also works from the console. Both forms share
 * one permission and end in the teleport manager.
 */
package com.yourname.essentialslux.teleport.commands;

import com.yourname.essentialslux.EssentialsLux;
import com.yourname.essentialslux.teleport.TeleportManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/** /tp <player> takes the sender to the player; /tp <player> <target> takes one player to another. */
public class TpCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (TeleportManager.denied(sender, "essentialslux.teleport.tp", "телепортацию")) return true;
        if (args.length == 0) {
            sender.sendMessage("§cИспользование: /tp <игрок> [цель]");
            return true;
        }
        // With two names the player to move is found by name, so the sender need not be a player.
        // With one name it is the sender, and self repeats the permission check and refuses the
        // console.
        Player who = args.length > 1 ? TeleportManager.online(sender, args[0])
                : TeleportManager.self(sender, "essentialslux.teleport.tp", "телепортацию");
        // The target is looked up only when the mover was found, so a failed first lookup gives
        // one error message, not two. A null from either step ends the command on the next line.
        Player to = who == null ? null : TeleportManager.online(sender, args[args.length > 1 ? 1 : 0]);
        if (to == null) return true;
        EssentialsLux.getInstance().getTeleportManager().teleport(who, to.getLocation());
        // This compares references. It is true only when the sender itself was moved, including
        // /tp with their own name first, so the message then says "you".
        sender.sendMessage(who == sender ? "§aВы телепортированы к " + to.getName() + "!"
                : "§aИгрок " + who.getName() + " телепортирован к " + to.getName() + "!");
        return true;
    }
}
