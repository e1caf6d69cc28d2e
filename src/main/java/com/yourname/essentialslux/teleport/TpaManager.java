package com.yourname.essentialslux.teleport;

import com.yourname.essentialslux.EssentialsLux;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Holds at most one pending request per target. A newer request to the same player replaces the
 * older one.
 */
public class TpaManager {

    private HashMap<UUID, UUID> tpaRequests = new HashMap<>(); // target -> requester
    private HashMap<UUID, Long> requestTimes = new HashMap<>();

    public void createTpaRequest(Player from, Player to) {
        UUID fromId = from.getUniqueId();
        UUID toId = to.getUniqueId();
        
        // This overwrites any earlier request, and that request's expiry timer then fails its
        // requester and time check below.
        long requestTime = System.currentTimeMillis();
        tpaRequests.put(toId, fromId);
        requestTimes.put(toId, requestTime);

        // Автоматически удаляем запрос через 1 минуту
        new BukkitRunnable() {
            @Override
            public void run() {
                // The requester and time check keeps an old timer from removing a newer request,
                // whether from another player or renewed by the same one.
                if (hasPendingRequest(to) && fromId.equals(tpaRequests.get(toId)) && requestTimes.get(toId) == requestTime) {
                    removeTpaRequest(to);
                    from.sendMessage("§cЗапрос на телепортацию к " + to.getName() + " истек");
                    to.sendMessage("§cЗапрос на телепортацию от " + from.getName() + " истек");
                }
            }
        }.runTaskLater(EssentialsLux.getInstance(), 1200L); // 60 секунд
    }

    public boolean hasPendingRequest(Player player) {
        return tpaRequests.containsKey(player.getUniqueId());
    }

    public Player getRequester(Player player) {
        UUID requesterId = tpaRequests.get(player.getUniqueId());
        if (requesterId != null) {
            return Bukkit.getPlayer(requesterId);
        }
        return null;
    }

    public void removeTpaRequest(Player player) {
        tpaRequests.remove(player.getUniqueId());
        requestTimes.remove(player.getUniqueId());
    }

    public boolean isRequestExpired(Player player) {
        Long requestTime = requestTimes.get(player.getUniqueId());
        // A player with no stored timestamp has no request, which counts as expired.
        if (requestTime == null) return true;
        
        // 1 минута на ответ
        return (System.currentTimeMillis() - requestTime) > 60000L;
    }
}
