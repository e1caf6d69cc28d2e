// Stand-in for the Bukkit API (named in README.md), written from the plug-in's calls, not from Bukkit's code.
package org.bukkit;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    String getName();
    PluginManager getPluginManager();
    BukkitScheduler getScheduler();
    Collection<? extends Player> getOnlinePlayers();
    int getMaxPlayers();
    Player getPlayer(UUID id);
    Player getPlayer(String name);
    OfflinePlayer getOfflinePlayer(String name);
    int broadcastMessage(String message);
    World getWorld(String name);
    List<World> getWorlds();
}
