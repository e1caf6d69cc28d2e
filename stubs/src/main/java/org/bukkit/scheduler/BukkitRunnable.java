// Stand-in for the Bukkit API (named in README.md), written from the plug-in's calls, not from Bukkit's code.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        // Unlike Bukkit, rescheduling here throws nothing.
        return Bukkit.getScheduler().runTaskLater(plugin, this, delay);
    }
}
