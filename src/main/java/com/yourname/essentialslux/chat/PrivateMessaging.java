/*
 * Delivers a private message to both sides and remembers, per player UUID, whom each last spoke
 * with, so a reply can find the partner. The map is in memory only and starts empty.
 */
package com.yourname.essentialslux.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PrivateMessaging {

    private final Map<UUID, UUID> lastPartner = new HashMap<>();

    public void sendMessage(Player from, Player to, String message) {
        from.sendMessage("§7[Вы -> " + to.getName() + "] §f" + message);
        to.sendMessage("§7[" + from.getName() + " -> Вы] §f" + message);
        // Both directions are written, so either side can reply; a later message from someone else
        // overwrites the entry.
        lastPartner.put(from.getUniqueId(), to.getUniqueId());
        lastPartner.put(to.getUniqueId(), from.getUniqueId());
    }

    /** The last partner of either side, or null if there is none or he is offline. */
    public Player getLastPartner(Player player) {
        UUID id = lastPartner.get(player.getUniqueId());
        return id == null ? null : Bukkit.getPlayer(id);
    }
}
