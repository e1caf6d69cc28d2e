/*
 * Chat listener that cancels or rewrites a player's message by running checks in a fixed order:
 * permission bypass, length, slow-mode gap, minimum spam gap, repeat count, then caps. Only a
 * message that passes every cancelling check updates the stored time and text, so blocked attempts
 * do not restart the cooldown. ChatManager also calls canSendMessage for a read-only gap check and
 * adjusts the delays at runtime through the setters.
 */
package com.yourname.essentialslux.chat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

/**
 * Per-player chat limits. State is keyed by player UUID, so it outlives a reconnect, and is updated
 * only when a message passes every check. Chat events arrive on several threads.
 */
public class AntiSpam implements Listener {
    
    /**
     * Epoch milliseconds of each player's last accepted message; a missing entry reads as 0, so a
     * first message always clears both delay checks.
     */
    private final Map<UUID, Long> lastMessageTime = new ConcurrentHashMap<>();
    private final Map<UUID, String> lastMessage = new ConcurrentHashMap<>();
    /**
     * Consecutive accepted messages similar to the stored text; any dissimilar message resets it
     * to 0.
     */
    private final Map<UUID, Integer> similarMessageCount = new ConcurrentHashMap<>();
    
    /**
     * Delays are in seconds; 0 turns slow mode off.
     */
    private int slowModeDelay = 0;
    private int antiSpamDelay = 2;
    private int maxSimilarMessages = 3;
    private int maxMessageLength = 256;
    private boolean antiCapsEnabled = true;
    /**
     * Share of uppercase letters that must be exceeded, not just reached, to count as caps.
     */
    private double capsRatio = 0.6;
    
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        String message = event.getMessage();
        
        if (player.hasPermission("essentialslux.chat.bypass")) {
            return;
        }
        
        if (message.length() > maxMessageLength) {
            player.sendMessage("§cСообщение слишком длинное!");
            event.setCancelled(true);
            return;
        }
        
        if (slowModeDelay > 0) {
            long currentTime = System.currentTimeMillis();
            long lastTime = lastMessageTime.getOrDefault(player.getUniqueId(), 0L);
            
            if (currentTime - lastTime < (slowModeDelay * 1000L)) {
                // Integer division truncates: a delay of 5 with 1200 ms elapsed gives (5000 -
                // 1200) / 1000 = 3, and under one second left shows 0.
                long remaining = (slowModeDelay * 1000L - (currentTime - lastTime)) / 1000;
                player.sendMessage("§cПодождите " + remaining + " секунд перед отправкой следующего сообщения");
                event.setCancelled(true);
                return;
            }
        }
        
        long currentTime = System.currentTimeMillis();
        long lastTime = lastMessageTime.getOrDefault(player.getUniqueId(), 0L);
        
        if (currentTime - lastTime < (antiSpamDelay * 1000L)) {
            player.sendMessage("§cНе спамьте!");
            event.setCancelled(true);
            return;
        }
        
        String lastMsg = lastMessage.get(player.getUniqueId());
        if (lastMsg != null && isSimilarMessage(lastMsg, message)) {
            // The counter is stored before the limit test, so blocked repeats keep raising it.
            // With the default of 3, the original and the first two repeats (counts 1 and 2) pass,
            // and the third repeat reaches 3 and is cancelled; later similar messages stay blocked
            // because the stored text no longer changes.
            int count = similarMessageCount.getOrDefault(player.getUniqueId(), 0) + 1;
            similarMessageCount.put(player.getUniqueId(), count);
            
            if (count >= maxSimilarMessages) {
                player.sendMessage("§cНе повторяйте одинаковые сообщения!");
                event.setCancelled(true);
                return;
            }
        } else {
            similarMessageCount.put(player.getUniqueId(), 0);
        }
        
        if (antiCapsEnabled && isCapsMessage(message)) {
            // Lowercases the whole outgoing message but still lets it through; the stored text
            // keeps its original casing.
            event.setMessage(message.toLowerCase());
            player.sendMessage("§cПожалуйста, не используйте CAPS LOCK!");
        }
        
        lastMessageTime.put(player.getUniqueId(), currentTime);
        lastMessage.put(player.getUniqueId(), message);
    }
    
    /**
     * Checks only the spam gap; it changes no stored state and sends no feedback.
     */
    public boolean canSendMessage(Player player, String message) {
        if (player.hasPermission("essentialslux.chat.bypass")) {
            return true;
        }
        
        long currentTime = System.currentTimeMillis();
        long lastTime = lastMessageTime.getOrDefault(player.getUniqueId(), 0L);
        
        return currentTime - lastTime >= (antiSpamDelay * 1000L);
    }
    
    private boolean isSimilarMessage(String message1, String message2) {
        String clean1 = message1.toLowerCase().replaceAll("\\s+", "");
        String clean2 = message2.toLowerCase().replaceAll("\\s+", "");
        
        // Case and whitespace are ignored, and containment in either direction counts: 'hi' and
        // 'Hi there' become 'hi' and 'hithere', which match.
        return clean1.equals(clean2) || clean1.contains(clean2) || clean2.contains(clean1);
    }
    
    private boolean isCapsMessage(String message) {
        if (message.length() < 5) return false;
        
        // Keeps only basic Latin and Cyrillic letters: 'HELLO world' leaves 10 letters, 5 of them
        // upper, ratio 0.5, not caps; 'HELLO WORLD' gives 1.0.
        String lettersOnly = message.replaceAll("[^a-zA-Zа-яА-Я]", "");
        if (lettersOnly.length() < 3) return false;
        
        int upperCaseCount = 0;
        for (char c : lettersOnly.toCharArray()) {
            if (Character.isUpperCase(c)) {
                upperCaseCount++;
            }
        }
        
        double ratio = (double) upperCaseCount / lettersOnly.length();
        return ratio > capsRatio;
    }
    
    /**
     * No range check; a delay of 0 or less disables slow mode.
     */
    public void setSlowModeDelay(int delay) {
        this.slowModeDelay = delay;
    }
    
    /**
     * A delay of 0 or less lets every message pass the spam gap check.
     */
    public void setAntiSpamDelay(int delay) {
        this.antiSpamDelay = delay;
    }

    public void setAntiCapsEnabled(boolean enabled) {
        this.antiCapsEnabled = enabled;
    }

}
