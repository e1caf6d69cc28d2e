/*
 * Central chat control: loads chat.yml from the data folder, builds the formatter, spam limiter
 * and private-messaging helper, and registers both itself and the AntiSpam instance as chat
 * listeners. Its handler cancels messages when chat is off, when the spam gap is too short or when
 * a blocked word appears, and otherwise replaces the event format. The setters change the
 * in-memory value, write it to chat.yml and announce it server-wide. It must be constructed after
 * the plugin instance is set, since every file and listener step goes through getInstance().
 */
package com.yourname.essentialslux.chat;

import com.yourname.essentialslux.EssentialsLux;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatManager implements Listener {
    
    private File chatFile;
    private FileConfiguration chatConfig;
    private Formatter formatter;
    private AntiSpam antiSpam;
    private PrivateMessaging privateMessaging;
    
    private boolean chatEnabled;
    private int slowModeDelay;
    private String chatFormat;
    private List<String> blockedWords;
    
    /**
     * setupChatFile must come before loadConfig, which must come before slowModeDelay is handed to
     * AntiSpam; otherwise AntiSpam would get 0.
     */
    public ChatManager() {
        setupChatFile();
        loadConfig();
        formatter = new Formatter();
        antiSpam = new AntiSpam();
        antiSpam.setSlowModeDelay(slowModeDelay);
        privateMessaging = new PrivateMessaging();
        
        Bukkit.getPluginManager().registerEvents(this, EssentialsLux.getInstance());
        Bukkit.getPluginManager().registerEvents(antiSpam, EssentialsLux.getInstance());
    }
    
    private void setupChatFile() {
        chatFile = new File(EssentialsLux.getInstance().getDataFolder(), "chat.yml");
        
        if (!chatFile.exists()) {
            // Copies the chat.yml bundled in the plugin jar on first start; an existing file is
            // kept.
            EssentialsLux.getInstance().saveResource("chat.yml", false);
        }
        
        chatConfig = YamlConfiguration.loadConfiguration(chatFile);
    }
    
    private void loadConfig() {
        chatEnabled = chatConfig.getBoolean("chat-enabled", true);
        slowModeDelay = chatConfig.getInt("slow-mode-delay", 0);
        chatFormat = chatConfig.getString("chat-format", "&7[&a{level}&7] &f{player}&7: &f{message}");
        // A missing key yields an empty list, so no words are blocked.
        blockedWords = chatConfig.getStringList("blocked-words");
    }
    
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        String message = event.getMessage();
        
        if (!chatEnabled && !player.hasPermission("essentialslux.chat.bypass")) {
            player.sendMessage("§cЧат временно отключен!");
            event.setCancelled(true);
            return;
        }
        
        // Read-only gap check; this handler sends the player no feedback on rejection.
        if (!antiSpam.canSendMessage(player, message)) {
            event.setCancelled(true);
            return;
        }
        
        // The bypass permission skips the word filter as well as the disabled-chat rule.
        if (containsBlockedWords(message) && !player.hasPermission("essentialslux.chat.bypass")) {
            player.sendMessage("§cВаше сообщение содержит запрещенные слова!");
            event.setCancelled(true);
            return;
        }
        
        String formattedMessage = formatter.formatChatMessage(player, message, chatFormat);
        // The formatter's result becomes the event's format string.
        event.setFormat(formattedMessage);
    }
    
    private boolean containsBlockedWords(String message) {
        String lowerMessage = message.toLowerCase();
        // Case-insensitive substring match, so a blocked word also matches inside a longer word.
        for (String word : blockedWords) {
            if (lowerMessage.contains(word.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
    
    public void setChatEnabled(boolean enabled) {
        this.chatEnabled = enabled;
        // Written at once so the state survives restarts; a failed save is only logged, and the
        // in-memory change stays.
        chatConfig.set("chat-enabled", enabled);
        saveConfig();
        
        String state = enabled ? "§aвключен" : "§cвыключен";
        Bukkit.broadcastMessage("§6Чат " + state + "!");
    }
    
    public void setSlowMode(int delay) {
        this.slowModeDelay = delay;
        chatConfig.set("slow-mode-delay", delay);
        saveConfig();
        // AntiSpam keeps its own copy of the delay, so it is updated here as well.
        antiSpam.setSlowModeDelay(delay);
        
        if (delay > 0) {
            Bukkit.broadcastMessage("§6Включен медленный режим чата: §e" + delay + " секунд между сообщениями");
        } else {
            Bukkit.broadcastMessage("§6Медленный режим чата выключен");
        }
    }
    
    public void clearChat(Player clearer) {
        // Push previous messages out of view with blank lines
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Players with the bypass permission keep their history; every player still sees the
            // announcement.
            if (!player.hasPermission("essentialslux.chat.bypass")) {
                for (int i = 0; i < 100; i++) {
                    player.sendMessage("");
                }
            }
        }
        
        // A null clearer means the console issued the clear.
        String clearerName = clearer != null ? clearer.getName() : "Консоль";
        Bukkit.broadcastMessage("§cЧат был очищен " + clearerName);
    }
    
    public void sendPrivateMessage(Player from, Player to, String message) {
        privateMessaging.sendMessage(from, to, message);
    }
    
    public void broadcastMessage(String message, String permission) {
        String formatted = formatter.formatBroadcast(message);
        // A null permission sends to everyone through Bukkit's broadcast; otherwise only online
        // players holding the permission receive it.
        if (permission == null) {
            Bukkit.broadcastMessage(formatted);
        } else {
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.hasPermission(permission)) {
                    player.sendMessage(formatted);
                }
            }
        }
    }
    
    private void saveConfig() {
        try {
            chatConfig.save(chatFile);
        } catch (IOException e) {
            EssentialsLux.getInstance().getLogger().severe("Не удалось сохранить chat.yml: " + e.getMessage());
        }
    }
    
    public Formatter getFormatter() { return formatter; }
    public AntiSpam getAntiSpam() { return antiSpam; }
    public PrivateMessaging getPrivateMessaging() { return privateMessaging; }
    public boolean isChatEnabled() { return chatEnabled; }
    public int getSlowModeDelay() { return slowModeDelay; }

}
