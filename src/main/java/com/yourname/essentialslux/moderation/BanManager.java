/*
 * Bans are stored in bans.yml under each player's UUID. A ban kicks the target when it is issued
 * and refuses their logins while it stays active. The constructor loads the file and registers the
 * login listener, and each change is saved right after it is made in memory. Bans expire lazily:
 * only isBanned compares unban-time with the clock. Unbanning looks the record up by the stored
 * name, and a lifted ban stays in the file with active set to false.
 */
package com.yourname.essentialslux.moderation;

import com.yourname.essentialslux.EssentialsLux;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class BanManager implements Listener {

    private File bansFile;
    /**
     * This is the in-memory view of bans.yml. Every write goes here first and is persisted by
     * saveBansConfig, and the file is never reloaded after setup.
     */
    private FileConfiguration bansConfig;

    public BanManager() {
        // The file must load before the listener is registered, because onPlayerLogin reads
        // bansConfig.
        setupBansFile();
        Bukkit.getPluginManager().registerEvents(this, EssentialsLux.getInstance());
    }

    private void setupBansFile() {
        bansFile = new File(EssentialsLux.getInstance().getDataFolder(), "bans.yml");
        if (!bansFile.exists()) {
            try {
                bansFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bansConfig = YamlConfiguration.loadConfiguration(bansFile);
    }

    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        Player player = event.getPlayer();
        // isBanned may expire the ban and save the file as a side effect. getBanInfo then runs the
        // same check again before it builds the kick text.
        if (isBanned(player.getUniqueId())) {
            String banInfo = getBanInfo(player.getUniqueId());
            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, banInfo);
        }
    }

    public void banPlayer(Player target, String moderator, String reason) {
        banPlayer(target, moderator, reason, -1); // permanent
    }

    public void banPlayer(Player target, String moderator, String reason, long durationMinutes) {
        UUID targetUUID = target.getUniqueId();
        String targetName = target.getName();
        long banTime = System.currentTimeMillis();
        // Minutes are converted to milliseconds, so 30 minutes gives banTime + 1,800,000. A
        // duration of zero or less stores -1, which isBanned and getBanInfo treat as permanent,
        // and the type below comes from the same test.
        long unbanTime = durationMinutes > 0 ? banTime + (durationMinutes * 60 * 1000) : -1;

        bansConfig.set("bans." + targetUUID + ".name", targetName);
        bansConfig.set("bans." + targetUUID + ".moderator", moderator);
        bansConfig.set("bans." + targetUUID + ".reason", reason);
        bansConfig.set("bans." + targetUUID + ".ban-time", banTime);
        bansConfig.set("bans." + targetUUID + ".unban-time", unbanTime);
        bansConfig.set("bans." + targetUUID + ".active", true);
        bansConfig.set("bans." + targetUUID + ".type", durationMinutes > 0 ? "temp" : "permanent");

        saveBansConfig();

        // A temporary ban adds its length and unban moment to the message. formatTime takes
        // seconds, so 90 minutes becomes 5400 and prints as 1ч 30м. The § prefixes are Minecraft
        // colour codes.
        String banMessage = "§cВы были " + (durationMinutes > 0 ? "временно забанены!" : "забанены навсегда!") +
                "\n§fПричина: §e" + reason +
                "\n§fМодератор: §e" + moderator +
                (durationMinutes > 0 ? "\n§fДлительность: §e" + formatTime(durationMinutes * 60) +
                        "\n§fРазбан: §e" + new Date(unbanTime) : "");
        
        target.kickPlayer(banMessage);
    }

    public void tempBanPlayer(Player target, String moderator, String reason, long durationMinutes) {
        banPlayer(target, moderator, reason, durationMinutes);
    }

    public void unbanPlayer(String playerName, String moderator) {
        // The name stored at ban time is matched case-insensitively, and only the first matching
        // record is lifted. An unknown name changes nothing.
        if (!bansConfig.contains("bans")) return;

        for (String key : bansConfig.getConfigurationSection("bans").getKeys(false)) {
            if (bansConfig.getString("bans." + key + ".name").equalsIgnoreCase(playerName)) {
                // The record is kept for history. Overwriting unban-time with the current time
                // does not affect isBanned, because active is already false.
                bansConfig.set("bans." + key + ".active", false);
                bansConfig.set("bans." + key + ".unbanned-by", moderator);
                bansConfig.set("bans." + key + ".unban-time", System.currentTimeMillis());
                saveBansConfig();
                break;
            }
        }
    }

    /**
     * A player counts as banned only while active is true and unban-time is -1 or still in the
     * future. The first call after expiry marks the record inactive and saves it, so this read can
     * change the file.
     */
    public boolean isBanned(UUID playerUUID) {
        if (!bansConfig.contains("bans." + playerUUID)) return false;
        
        boolean active = bansConfig.getBoolean("bans." + playerUUID + ".active", false);
        if (!active) return false;
        
        long unbanTime = bansConfig.getLong("bans." + playerUUID + ".unban-time", -1);
        if (unbanTime > 0 && System.currentTimeMillis() > unbanTime) {
            // Бан истек
            bansConfig.set("bans." + playerUUID + ".active", false);
            saveBansConfig();
            return false;
        }
        
        return true;
    }

    public String getBanInfo(UUID playerUUID) {
        if (!isBanned(playerUUID)) return "§cВы не забанены!";
        
        String reason = bansConfig.getString("bans." + playerUUID + ".reason");
        String moderator = bansConfig.getString("bans." + playerUUID + ".moderator");
        long banTime = bansConfig.getLong("bans." + playerUUID + ".ban-time");
        // The ban was just confirmed as unexpired, so remaining is normally positive. If less than
        // a second is left, formatTime prints 0сек.
        long unbanTime = bansConfig.getLong("bans." + playerUUID + ".unban-time");
        
        String info = "§cВы забанены!\n§fПричина: §e" + reason + "\n§fМодератор: §e" + moderator + 
                     "\n§fВремя бана: §e" + new Date(banTime);
        
        if (unbanTime > 0) {
            long remaining = unbanTime - System.currentTimeMillis();
            info += "\n§fОсталось: §e" + formatTime(remaining / 1000);
        } else {
            info += "\n§fТип: §eНавсегда";
        }
        
        return info;
    }

    private String formatTime(long seconds) {
        // The seconds are split into days, hours, minutes and seconds, and zero parts are dropped:
        // 3661 gives 1ч 1м 1с. Zero or negative input yields 0сек.
        if (seconds <= 0) return "0сек";
        
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("д ");
        if (hours > 0) sb.append(hours).append("ч ");
        if (minutes > 0) sb.append(minutes).append("м ");
        if (secs > 0) sb.append(secs).append("с");
        
        // trim removes the trailing space left when seconds are zero, so 3600 gives 1ч.
        return sb.toString().trim();
    }

    private void saveBansConfig() {
        try {
            bansConfig.save(bansFile);
        } catch (IOException e) {
            // A save failure is logged but not rethrown, so callers continue with the change held
            // only in memory.
            EssentialsLux.getInstance().getLogger().severe("Не удалось сохранить bans.yml: " + e.getMessage());
        }
    }
}
