// Stand-in for the Bukkit API (named in README.md), written from the plug-in's calls, not from Bukkit's code.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
    String getName();
    String getDisplayName();
    int getLevel();
    void kickPlayer(String message);
    Location getLocation();
    World getWorld();
    boolean teleport(Location location);
    void setPlayerListHeaderFooter(String header, String footer);
}
