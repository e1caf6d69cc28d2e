/*
 * Every teleport of the module goes through teleport(), which records where the player stood
 * before so /back can return him. Homes and the spawn are kept by the nested Store, which maps a
 * dotted path to a YAML section and saves the file on each change. The static helpers give
 * commands shared permission, player and online checks, each of which messages the sender.
 */
package com.yourname.essentialslux.teleport;

import com.yourname.essentialslux.EssentialsLux;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Homes (homes.yml, per player UUID), the spawn (spawn.yml) and each player's location before his
 * last teleport. Warps live in WarpManager, TPA requests in TpaManager.
 */
public class TeleportManager {

    /**
     * Each Store loads its file when this object is built.
     */
    private final WarpManager warpManager = new WarpManager();
    private final TpaManager tpaManager = new TpaManager();
    private final Store homes = new Store("homes.yml");
    private final Store spawn = new Store("spawn.yml");
    /**
     * Kept in memory only, one entry per player, so it starts empty after every restart.
     */
    private final Map<UUID, Location> lastLocations = new HashMap<>();

    public WarpManager getWarpManager() { return warpManager; }
    public TpaManager getTpaManager() { return tpaManager; }

    /** Every teleport of the module goes here, so /back knows where the player was. */
    public void teleport(Player player, Location to) {
        // Captured before teleporting; after the move it would already be the destination.
        Location from = player.getLocation();
        // Stored only when the teleport succeeds, and it overwrites the old entry, so /back goes
        // just one step back.
        if (player.teleport(to)) lastLocations.put(player.getUniqueId(), from);
    }

    /**
     * Null until a successful teleport through this manager.
     */
    public Location getLastLocation(Player player) { return lastLocations.get(player.getUniqueId()); }

    /**
     * Each path is the UUID and then the name, joined by the path separator, so every player's
     * homes sit under his own section.
     */
    public Location getHome(Player player, String name) { return homes.get(player.getUniqueId() + "." + name); }
    public void setHome(Player player, String name, Location location) { homes.set(player.getUniqueId() + "." + name, location); }
    public boolean deleteHome(Player player, String name) { return homes.delete(player.getUniqueId() + "." + name); }
    /**
     * Direct keys under the player's section; an empty list when he has none.
     */
    public List<String> getHomes(Player player) { return homes.keys(player.getUniqueId().toString()); }

    /** The set spawn, or the main world's spawn while none is set. */
    public Location getSpawn() {
        Location location = spawn.get("spawn");
        // Also used when the stored world is not loaded, because Store.get returns null then too;
        // the fallback is the first world Bukkit lists.
        return location != null ? location : Bukkit.getWorlds().get(0).getSpawnLocation();
    }

    public void setSpawn(Location location) { spawn.set("spawn", location); }
    public boolean deleteSpawn() { return spawn.delete("spawn"); }

    // Checks shared by the commands: each tells the sender why the command stops.
    public static boolean denied(CommandSender sender, String permission, String what) {
        if (sender.hasPermission(permission)) return false;
        sender.sendMessage("§cУ вас нет прав на " + what + "!");
        return true;
    }

    /** The sender as a player holding the permission, or null. */
    public static Player self(CommandSender sender, String permission, String what) {
        // Null means a message has already been sent: either the permission is missing or the
        // sender is not a player.
        if (denied(sender, permission, what)) return null;
        if (sender instanceof Player) return (Player) sender;
        sender.sendMessage("§cЭту команду может использовать только игрок!");
        return null;
    }

    /**
     * Null when no player is found, after telling the sender.
     */
    public static Player online(CommandSender sender, String name) {
        Player player = Bukkit.getPlayer(name);
        if (player == null) sender.sendMessage("§cИгрок " + name + " не найден!");
        return player;
    }

    /** Locations in one YAML file, each as world, x, y, z, yaw and pitch; saved on each change. */
    static class Store {
        private final File file;
        private final FileConfiguration config;

        Store(String fileName) {
            file = new File(EssentialsLux.getInstance().getDataFolder(), fileName);
            // A missing file loads as an empty configuration, so every get returns null until
            // something is set.
            config = YamlConfiguration.loadConfiguration(file);
        }

        /** Null when missing or when its world is not loaded. */
        Location get(String path) {
            ConfigurationSection s = config.getConfigurationSection(path);
            // A missing section and an unknown world both give null, so a location can come back
            // null even though its entry exists.
            World world = s == null ? null : Bukkit.getWorld(s.getString("world", ""));
            return world == null ? null : new Location(world, s.getDouble("x"), s.getDouble("y"), s.getDouble("z"),
                    (float) s.getDouble("yaw"), (float) s.getDouble("pitch"));
        }

        void set(String path, Location location) {
            // The world is stored by name and looked up again on read.
            config.set(path + ".world", location.getWorld().getName());
            config.set(path + ".x", location.getX());
            config.set(path + ".y", location.getY());
            config.set(path + ".z", location.getZ());
            // Yaw and pitch are floats, written as numbers and read back with getDouble cast to
            // float.
            config.set(path + ".yaw", location.getYaw());
            config.set(path + ".pitch", location.getPitch());
            save();
        }

        boolean delete(String path) {
            // Checked first so a missing path returns false without writing the file.
            if (!config.contains(path)) return false;
            // Setting null removes the whole section: world, coordinates and angles.
            config.set(path, null);
            save();
            return true;
        }

        List<String> keys(String path) {
            // A null path lists the top-level keys, which is how warps are listed.
            ConfigurationSection s = path == null ? config : config.getConfigurationSection(path);
            // getKeys(false) gives direct children only, so homes come back as names, not their x
            // or y fields. A new list is made each call.
            return s == null ? new ArrayList<>() : new ArrayList<>(s.getKeys(false));
        }

        private void save() {
            // A failed save is only logged; the change stays in memory until the next restart.
            try {
                config.save(file);
            } catch (IOException e) {
                EssentialsLux.getInstance().getLogger().severe("Не удалось сохранить " + file.getName() + ": " + e.getMessage());
            }
        }
    }
}
