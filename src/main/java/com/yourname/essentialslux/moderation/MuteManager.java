/*
 * Each mute record holds the moderator, reason, mute and unmute times, type and active flag.
 * Issuing a mute messages the player if they are online, and the chat handler then blocks their
 * messages. The constructor order matters: the file loads first, the muted set is rebuilt from
 * records flagged active, and only then does the expiry timer start and the chat listener
 * register, since both read that set. Records are never deleted; lifting a mute sets active to
 * false and notes who lifted it.
 */
package com.yourname.essentialslux.moderation;

import com.yourname.essentialslux.EssentialsLux;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Keeps mutes in mutes.yml by UUID and cancels chat for muted players. After startup, the
 * in-memory mutedPlayers set decides who counts as muted, not the file's active flag. Chat threads
 * and the main-thread timer both lift expired mutes, so the state is guarded by this object's lock.
 */
public class MuteManager implements Listener {

    private File mutesFile;
    private FileConfiguration mutesConfig;
    /**
     * The set is created in loadMutedPlayers, so it stays null until the constructor has called
     * that.
     */
    private Set<UUID> mutedPlayers;

    public MuteManager() {
        setupMutesFile();
        loadMutedPlayers();
        startExpirationCheck();
        Bukkit.getPluginManager().registerEvents(this, EssentialsLux.getInstance());
    }

    private void setupMutesFile() {
        mutesFile = new File(EssentialsLux.getInstance().getDataFolder(), "mutes.yml");
        if (!mutesFile.exists()) {
            try {
                mutesFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mutesConfig = YamlConfiguration.loadConfiguration(mutesFile);
    }

    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        // isMuted and getMuteReason each take the object lock. getMuteReason checks expiry again
        // and returns an empty reason if the mute lapsed in between.
        if (isMuted(player.getUniqueId())) {
            event.setCancelled(true);
            player.sendMessage("§cВы заглушены! Причина: " + getMuteReason(player.getUniqueId()));
        }
    }

    public void mutePlayer(UUID playerUUID, String playerName, String moderator, String reason) {
        mutePlayer(playerUUID, playerName, moderator, reason, -1); // permanent
    }

    /**
     * Any earlier record for the UUID is overwritten, including a lifted one, and the UUID joins
     * the set after the save. A 10-minute mute gives unmute-time = now + 600,000 ms. A duration of
     * zero or less stores -1 and type permanent.
     */
    public synchronized void mutePlayer(UUID playerUUID, String playerName, String moderator, String reason, long durationMinutes) {
        long muteTime = System.currentTimeMillis();
        long unmuteTime = durationMinutes > 0 ? muteTime + (durationMinutes * 60 * 1000) : -1;

        mutesConfig.set("mutes." + playerUUID + ".name", playerName);
        mutesConfig.set("mutes." + playerUUID + ".moderator", moderator);
        mutesConfig.set("mutes." + playerUUID + ".reason", reason);
        mutesConfig.set("mutes." + playerUUID + ".mute-time", muteTime);
        mutesConfig.set("mutes." + playerUUID + ".unmute-time", unmuteTime);
        mutesConfig.set("mutes." + playerUUID + ".active", true);
        mutesConfig.set("mutes." + playerUUID + ".type", durationMinutes > 0 ? "temp" : "permanent");

        saveMutesConfig();
        mutedPlayers.add(playerUUID);

        // Only an online player gets a message. An offline player finds out from the chat handler
        // when they next try to talk.
        Player player = Bukkit.getPlayer(playerUUID);
        if (player != null) {
            player.sendMessage("§cВы были " + (durationMinutes > 0 ? "временно заглушены!" : "заглушены навсегда!"));
            player.sendMessage("§cПричина: §f" + reason);
            player.sendMessage("§cМодератор: §f" + moderator);
            if (durationMinutes > 0) {
                player.sendMessage("§cДлительность: §f" + formatTime(durationMinutes * 60));
            }
        }
    }

    public synchronized void unmutePlayer(UUID playerUUID, String moderator) {
        // This accepts any UUID. For one without a record, it creates an entry holding only these
        // three fields.
        mutesConfig.set("mutes." + playerUUID + ".active", false);
        mutesConfig.set("mutes." + playerUUID + ".unmuted-by", moderator);
        mutesConfig.set("mutes." + playerUUID + ".unmute-time", System.currentTimeMillis());
        saveMutesConfig();
        mutedPlayers.remove(playerUUID);

        Player player = Bukkit.getPlayer(playerUUID);
        if (player != null) {
            player.sendMessage("§aВы были разглушены модератором " + moderator);
        }
    }

    /**
     * The set decides the answer, and the file is read only for unmute-time. synchronized is
     * re-entrant, so the nested unmutePlayer call runs under the lock already held. That call
     * removes the UUID from the set and records Система as the moderator.
     */
    public synchronized boolean isMuted(UUID playerUUID) {
        if (!mutedPlayers.contains(playerUUID)) return false;
        
        long unmuteTime = mutesConfig.getLong("mutes." + playerUUID + ".unmute-time", -1);
        if (unmuteTime > 0 && System.currentTimeMillis() > unmuteTime) {
            // Мут истек
            unmutePlayer(playerUUID, "Система");
            return false;
        }
        return true;
    }

    public synchronized String getMuteReason(UUID playerUUID) {
        if (!isMuted(playerUUID)) return "";
        return mutesConfig.getString("mutes." + playerUUID + ".reason", "Не указана");
    }

    public synchronized String getMuteInfo(UUID playerUUID) {
        // Returns null rather than text when the player is not muted or the mute has just expired.
        if (!isMuted(playerUUID)) return null;
        
        String reason = mutesConfig.getString("mutes." + playerUUID + ".reason");
        String moderator = mutesConfig.getString("mutes." + playerUUID + ".moderator");
        long muteTime = mutesConfig.getLong("mutes." + playerUUID + ".mute-time");
        long unmuteTime = mutesConfig.getLong("mutes." + playerUUID + ".unmute-time");
        
        String info = "§cПричина: §f" + reason + "\n§cМодератор: §f" + moderator + "\n§cВремя мута: §f" + new Date(muteTime);
        
        if (unmuteTime > 0) {
            long remaining = unmuteTime - System.currentTimeMillis();
            info += "\n§cОсталось: §f" + formatTime(remaining / 1000);
        } else {
            info += "\n§cТип: §fНавсегда";
        }
        
        return info;
    }

    private void loadMutedPlayers() {
        mutedPlayers = ConcurrentHashMap.newKeySet();
        if (!mutesConfig.contains("mutes")) return;
        
        for (String key : mutesConfig.getConfigurationSection("mutes").getKeys(false)) {
            // A record still flagged active after its unmute-time has passed is loaded too. The
            // first isMuted check then lifts it.
            if (mutesConfig.getBoolean("mutes." + key + ".active", false)) {
                mutedPlayers.add(UUID.fromString(key));
            }
        }
    }

    private void startExpirationCheck() {
        // Проверяем истекшие муты каждую минуту
        Bukkit.getScheduler().runTaskTimer(EssentialsLux.getInstance(), () -> {
            // The loop runs over a copy because isMuted may remove entries from mutedPlayers while
            // it is running.
            for (UUID playerUUID : new HashSet<>(mutedPlayers)) {
                isMuted(playerUUID); // Автоматически размутит если время истекло
            }
        }, 1200L, 1200L);
    }

    /**
     * Unlike the ban formatter, this one has no seconds part and no zero case. 5400 gives 1ч 30м,
     * and anything under 60, including the remaining time in getMuteInfo, gives an empty string.
     */
    private String formatTime(long seconds) {
        long days = seconds / 86400;
        long hours = (seconds % 86400) / 3600;
        long minutes = (seconds % 3600) / 60;
        
        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("д ");
        if (hours > 0) sb.append(hours).append("ч ");
        if (minutes > 0) sb.append(minutes).append("м");
        
        return sb.toString().trim();
    }

    private void saveMutesConfig() {
        try {
            mutesConfig.save(mutesFile);
        } catch (IOException e) {
            // A failure is only logged, and the in-memory config and set still hold the change.
            EssentialsLux.getInstance().getLogger().severe("Не удалось сохранить mutes.yml: " + e.getMessage());
        }
    }
}
