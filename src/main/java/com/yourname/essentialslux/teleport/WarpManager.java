/*
 * Keeps named warps as top-level sections of warps.yml through TeleportManager's Store, which
 * saves on every change.
 */
package com.yourname.essentialslux.teleport;

import java.util.List;

import org.bukkit.Location;

/** Warps by name in warps.yml. */
public class WarpManager {

    private final TeleportManager.Store warps = new TeleportManager.Store("warps.yml");

    /**
     * Top-level keys are the warp names.
     */
    public List<String> getWarps() { return warps.keys(null); }
    /**
     * Null when the warp is missing or its world is not loaded.
     */
    public Location getWarp(String name) { return warps.get(name); }
    public void setWarp(String name, Location location) { warps.set(name, location); }
    public boolean deleteWarp(String name) { return warps.delete(name); }
}
