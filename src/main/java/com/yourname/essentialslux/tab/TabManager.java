/*
 * The header and footer are read from tab.yml into tabConfig and filled in on every refresh.
 * Refreshes happen on load, on join, one tick after a quit, and after every setter. The setters
 * write tab.yml at once, so the file and what players see stay in step.
 */
package com.yourname.essentialslux.tab;

import com.yourname.essentialslux.EssentialsLux;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Keeps the player-list header and footer in tab.yml, stored with their placeholders, and shows
 * them filled in to every online player.
 */
public class TabManager implements Listener {

    /**
     * Both are set in the constructor; tabConfig is replaced on each reload.
     */
    private File tabFile;
    private FileConfiguration tabConfig;

    public TabManager() {
        tabFile = new File(EssentialsLux.getInstance().getDataFolder(), "tab.yml");
        // The bundled default is copied only when the file is missing, so edits are never
        // overwritten.
        if (!tabFile.exists()) {
            EssentialsLux.getInstance().saveResource("tab.yml", false);
        }
        // Loading happens before the listener is registered, so a join handler never finds
        // tabConfig null.
        reloadTab();
        Bukkit.getPluginManager().registerEvents(this, EssentialsLux.getInstance());
    }

    public void reloadTab() {
        // Settings are read again from disk, so manual edits apply without a restart, and the new
        // values are pushed out at once.
        tabConfig = YamlConfiguration.loadConfiguration(tabFile);
        updateTab();
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Every player is refreshed, not just the new one, because {online} has changed for all of
        // them.
        updateTab();
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The leaving player still counts as online during this event, so {online} is updated a
        // tick later.
        Bukkit.getScheduler().runTaskLater(EssentialsLux.getInstance(), this::updateTab, 1L);
    }

    public void updateTab() {
        // Every player sees the same list, so it is filled in once.
        String header = isEnabled() ? fillPlaceholders(getHeader()) : "";
        String footer = isEnabled() ? fillPlaceholders(getFooter()) : "";
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.setPlayerListHeaderFooter(header, footer);
        }
    }

    /**
     * No colour conversion is done here; the text is sent as stored. "Online: {online}/{max}" with
     * 5 of 20 players gives "Online: 5/20", and {server} becomes Bukkit.getName().
     */
    private String fillPlaceholders(String text) {
        return text.replace("{online}", String.valueOf(Bukkit.getOnlinePlayers().size()))
                .replace("{max}", String.valueOf(Bukkit.getMaxPlayers()))
                .replace("{server}", Bukkit.getName());
    }

    public boolean isEnabled() {
        // A missing key counts as enabled.
        return tabConfig.getBoolean("enabled", true);
    }

    public String getHeader() {
        return tabConfig.getString("header", "");
    }

    public String getFooter() {
        return tabConfig.getString("footer", "");
    }

    public void setEnabled(boolean enabled) {
        set("enabled", enabled);
    }

    public void setHeader(String header) {
        set("header", header);
    }

    public void setFooter(String footer) {
        set("footer", footer);
    }

    /**
     * The in-memory value changes first. If the save fails, the error is logged but the new value
     * still shows until the next reload reads the file back.
     */
    private void set(String key, Object value) {
        tabConfig.set(key, value);
        try {
            tabConfig.save(tabFile);
        } catch (IOException e) {
            EssentialsLux.getInstance().getLogger().severe("Не удалось сохранить tab.yml: " + e.getMessage());
        }
        updateTab();
    }
}
