/*
 * Numbered warnings are kept per player UUID in warns.yml, and each warning's active flag decides
 * whether it still counts. Removing a warning clears that flag instead of deleting the entry.
 * After each new warning is saved, the active count is checked. At exactly 3 or 5, the player is
 * muted or temp-banned through the plugin's MuteManager and BanManager. Nothing here listens for
 * events, so the methods act only when called.
 */
package com.yourname.essentialslux.moderation;

import com.yourname.essentialslux.EssentialsLux;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WarnManager {

    private File warnsFile;
    private FileConfiguration warnsConfig;

    public WarnManager() {
        setupWarnsFile();
    }

    private void setupWarnsFile() {
        warnsFile = new File(EssentialsLux.getInstance().getDataFolder(), "warns.yml");
        if (!warnsFile.exists()) {
            try {
                warnsFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        warnsConfig = YamlConfiguration.loadConfiguration(warnsFile);
    }

    public void warnPlayer(UUID playerUUID, String playerName, String moderator, String reason) {
        // Ids continue from the highest existing id, so removed warnings keep their numbers and
        // those numbers are never reused.
        int warnId = getNextWarnId(playerUUID);
        long warnTime = System.currentTimeMillis();

        warnsConfig.set("warns." + playerUUID + ".name", playerName);
        warnsConfig.set("warns." + playerUUID + ".warnings." + warnId + ".moderator", moderator);
        warnsConfig.set("warns." + playerUUID + ".warnings." + warnId + ".reason", reason);
        warnsConfig.set("warns." + playerUUID + ".warnings." + warnId + ".time", warnTime);
        warnsConfig.set("warns." + playerUUID + ".warnings." + warnId + ".active", true);

        // The save happens before the punishment check, and the check counts from the same
        // in-memory config, so the new warning is included.
        saveWarnsConfig();

        // Проверяем автоматические наказания
        checkAutoPunishments(playerUUID, playerName);
    }

    public void removeWarn(UUID playerUUID, int warnId, String moderator) {
        // Using an id that was never issued creates a warning entry with only these removal
        // fields.
        warnsConfig.set("warns." + playerUUID + ".warnings." + warnId + ".active", false);
        warnsConfig.set("warns." + playerUUID + ".warnings." + warnId + ".removed-by", moderator);
        warnsConfig.set("warns." + playerUUID + ".warnings." + warnId + ".remove-time", System.currentTimeMillis());
        saveWarnsConfig();
    }

    public int getActiveWarnCount(UUID playerUUID) {
        // An entry with no active flag is not counted, because the default here is false.
        if (!warnsConfig.contains("warns." + playerUUID + ".warnings")) return 0;
        
        int count = 0;
        for (String key : warnsConfig.getConfigurationSection("warns." + playerUUID + ".warnings").getKeys(false)) {
            if (warnsConfig.getBoolean("warns." + playerUUID + ".warnings." + key + ".active", false)) {
                count++;
            }
        }
        return count;
    }

    public List<Map<String, Object>> getWarnings(UUID playerUUID) {
        List<Map<String, Object>> warnings = new ArrayList<>();
        if (!warnsConfig.contains("warns." + playerUUID + ".warnings")) return warnings;
        
        for (String key : warnsConfig.getConfigurationSection("warns." + playerUUID + ".warnings").getKeys(false)) {
            // The default here is true, so an entry with no flag is listed even though
            // getActiveWarnCount does not count it.
            if (warnsConfig.getBoolean("warns." + playerUUID + ".warnings." + key + ".active", true)) {
                Map<String, Object> warn = new HashMap<>();
                warn.put("id", Integer.parseInt(key));
                warn.put("moderator", warnsConfig.getString("warns." + playerUUID + ".warnings." + key + ".moderator"));
                warn.put("reason", warnsConfig.getString("warns." + playerUUID + ".warnings." + key + ".reason"));
                warn.put("time", warnsConfig.getLong("warns." + playerUUID + ".warnings." + key + ".time"));
                warnings.add(warn);
            }
        }
        
        // Sorts newest first. getLong values are boxed as Long, so these casts hold. Warnings given
        // in the same millisecond go by id, which grows with each warning.
        warnings.sort((a, b) -> {
            int byTime = Long.compare((Long) b.get("time"), (Long) a.get("time"));
            return byTime != 0 ? byTime : Integer.compare((Integer) b.get("id"), (Integer) a.get("id"));
        });
        return warnings;
    }

    private void checkAutoPunishments(UUID playerUUID, String playerName) {
        int warnCount = getActiveWarnCount(playerUUID);
        Player player = Bukkit.getPlayer(playerUUID);

        // Only exact counts trigger a punishment: the third active warning mutes for 10 minutes
        // and the fifth temp-bans for 60 minutes. A fourth or sixth warning does nothing, and
        // removing warnings lets the count reach 3 or 5 again on a later warning.
        switch (warnCount) {
            case 3:
                // Offline players are skipped, so a threshold reached while the player is offline
                // brings no punishment.
                if (player != null) {
                    EssentialsLux.getInstance().getModerationManager().getMuteManager()
                        .mutePlayer(playerUUID, playerName, "Система", "3 предупреждения", 10);
                    player.sendMessage("§cВы получили автоматический мут на 10 минут за 3 предупреждения!");
                }
                break;
            case 5:
                if (player != null) {
                    // tempBanPlayer needs an online Player to kick, and it stores the ban under
                    // that player's UUID.
                    EssentialsLux.getInstance().getModerationManager().getBanManager()
                        .tempBanPlayer(player, "Система", "5 предупреждений", 60);
                }
                break;
        }
    }

    private int getNextWarnId(UUID playerUUID) {
        // With no warnings the first id is 1. Otherwise the result is the highest id plus one, so
        // ids 1, 2 and 4 give 5.
        if (!warnsConfig.contains("warns." + playerUUID + ".warnings")) return 1;
        
        int maxId = 0;
        for (String key : warnsConfig.getConfigurationSection("warns." + playerUUID + ".warnings").getKeys(false)) {
            int id = Integer.parseInt(key);
            if (id > maxId) maxId = id;
        }
        return maxId + 1;
    }

    private void saveWarnsConfig() {
        try {
            warnsConfig.save(warnsFile);
        } catch (IOException e) {
            // A failure is only logged, and the new state remains in memory.
            EssentialsLux.getInstance().getLogger().severe("Не удалось сохранить warns.yml: " + e.getMessage());
        }
    }
}
