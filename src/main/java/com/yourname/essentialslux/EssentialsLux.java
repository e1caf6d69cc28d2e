/*
 * Plugin entry point: on enable it publishes a static reference to itself, makes sure the data
 * folder exists, reads config.yml, then builds each feature manager and binds its command names to
 * executor objects. The static reference must be set first because managers such as ChatManager
 * call getInstance() in their constructors to find the data folder and register listeners.
 * setupConfig runs before any registration so the logging flag it reads is already in effect when
 * registerCommand checks it. Other classes reach the managers through getInstance() and the
 * getters, which return null until onEnable has run.
 */
package com.yourname.essentialslux;

import com.yourname.essentialslux.chat.ChatManager;
import com.yourname.essentialslux.chat.commands.BroadcastCommand;
import com.yourname.essentialslux.chat.commands.ClearChatCommand;
import com.yourname.essentialslux.chat.commands.MessageCommand;
import com.yourname.essentialslux.chat.commands.ReplyCommand;
import com.yourname.essentialslux.moderation.ModerationManager;
import com.yourname.essentialslux.moderation.commands.BanCommand;
import com.yourname.essentialslux.moderation.commands.KickCommand;
import com.yourname.essentialslux.moderation.commands.MuteCommand;
import com.yourname.essentialslux.moderation.commands.TempBanCommand;
import com.yourname.essentialslux.moderation.commands.TempMuteCommand;
import com.yourname.essentialslux.moderation.commands.UnbanCommand;
import com.yourname.essentialslux.moderation.commands.UnmuteCommand;
import com.yourname.essentialslux.moderation.commands.WarnCommand;
import com.yourname.essentialslux.moderation.commands.WarningsCommand;
import com.yourname.essentialslux.motd.MotdManager;
import com.yourname.essentialslux.motd.commands.EditMotdCommand;
import com.yourname.essentialslux.motd.commands.MotdCommand;
import com.yourname.essentialslux.tab.TabManager;
import com.yourname.essentialslux.tab.commands.TabCommand;
import com.yourname.essentialslux.teleport.TeleportManager;
import com.yourname.essentialslux.teleport.commands.BackCommand;
import com.yourname.essentialslux.teleport.commands.DelHomeCommand;
import com.yourname.essentialslux.teleport.commands.DelSpawnCommand;
import com.yourname.essentialslux.teleport.commands.DelWarpCommand;
import com.yourname.essentialslux.teleport.commands.HomeCommand;
import com.yourname.essentialslux.teleport.commands.HomesCommand;
import com.yourname.essentialslux.teleport.commands.SetHomeCommand;
import com.yourname.essentialslux.teleport.commands.SetSpawnCommand;
import com.yourname.essentialslux.teleport.commands.SetWarpCommand;
import com.yourname.essentialslux.teleport.commands.SpawnCommand;
import com.yourname.essentialslux.teleport.commands.TpCommand;
import com.yourname.essentialslux.teleport.commands.TpHereCommand;
import com.yourname.essentialslux.teleport.commands.TpPosCommand;
import com.yourname.essentialslux.teleport.commands.WarpCommand;
import com.yourname.essentialslux.teleport.commands.WarpsCommand;

import java.io.File;

import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class EssentialsLux extends JavaPlugin {
    
    /**
     * Static handle returned by getInstance(); null until onEnable assigns it.
     */
    private static EssentialsLux instance;
    private ModerationManager moderationManager;
    private ChatManager chatManager;
    private MotdManager motdManager;
    private TabManager tabManager;
    private TeleportManager teleportManager;
    private FileConfiguration config;
    /**
     * Read once in setupConfig; when false, registerCommand logs only failures, not each
     * successful binding.
     */
    private boolean logCommandRegistration;
    
    @Override
    public void onEnable() {
        // Assigned before any setup step, since manager constructors call getInstance() and would
        // otherwise get null.
        instance = this;
        
        // mkdirs also creates missing parent folders; managers keep their own yml files here, e.g.
        // ChatManager's chat.yml.
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }
        
        // Config comes first so the registration-logging flag is known, then each module in turn;
        // a module's getter stays null until its step has run.
        setupConfig();
        setupModeration();
        setupChat();
        setupMotd();
        setupTab();
        setupTeleport();
        
        getLogger().info("EssentialsLux успешно запущен! Модули: модерация, чат, MOTD, Tab, телепортации");
    }
    
    private void setupConfig() {
        File configFile = new File(getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            // Copies the bundled config.yml into the data folder only on first start, so an
            // existing file is left as is.
            saveDefaultConfig();
        }
        config = getConfig();
        // A missing key reads as false, so registration logging stays off unless config.yml turns
        // it on.
        logCommandRegistration = config.getBoolean("log-command-registration", false);
        getLogger().info("Логирование регистрации команд: " + 
            (logCommandRegistration ? "§aВКЛЮЧЕНО" : "§cВЫКЛЮЧЕНО"));
    }
    
    private void setupModeration() {
        moderationManager = new ModerationManager();
        
        registerCommand("ban", new BanCommand(moderationManager));
        registerCommand("tempban", new TempBanCommand(moderationManager));
        registerCommand("unban", new UnbanCommand(moderationManager));
        registerCommand("mute", new MuteCommand(moderationManager));
        registerCommand("tempmute", new TempMuteCommand(moderationManager));
        registerCommand("unmute", new UnmuteCommand(moderationManager));
        // KickCommand is built without the manager, unlike the other moderation commands.
        registerCommand("kick", new KickCommand());
        registerCommand("warn", new WarnCommand(moderationManager));
        registerCommand("warnings", new WarningsCommand(moderationManager));
        
        getLogger().info("Модуль модерации загружен");
    }
    
    private void setupChat() {
        chatManager = new ChatManager();
        
        // Each alias is a separate plugin.yml command name and gets its own executor instance; a
        // name absent from plugin.yml only produces a warning.
        registerCommand("msg", new MessageCommand());
        registerCommand("tell", new MessageCommand());
        registerCommand("whisper", new MessageCommand());
        registerCommand("w", new MessageCommand());
        registerCommand("reply", new ReplyCommand());
        registerCommand("r", new ReplyCommand());
        registerCommand("broadcast", new BroadcastCommand());
        registerCommand("bc", new BroadcastCommand());
        registerCommand("clearchat", new ClearChatCommand());
        registerCommand("cc", new ClearChatCommand());
        
        getLogger().info("Модуль чата загружен");
    }
    
    private void setupMotd() {
        motdManager = new MotdManager();
        
        registerCommand("motd", new MotdCommand());
        registerCommand("editmotd", new EditMotdCommand());
        
        getLogger().info("Модуль MOTD загружен");
    }
    
    private void setupTab() {
        tabManager = new TabManager();
        
        registerCommand("tab", new TabCommand());
        
        getLogger().info("Модуль Tab загружен");
    }
    
    private void setupTeleport() {
        teleportManager = new TeleportManager();
        
        registerCommand("tp", new TpCommand());
        registerCommand("tphere", new TpHereCommand());
        registerCommand("tppos", new TpPosCommand());
        registerCommand("back", new BackCommand());
        registerCommand("home", new HomeCommand());
        registerCommand("sethome", new SetHomeCommand());
        registerCommand("delhome", new DelHomeCommand());
        registerCommand("homes", new HomesCommand());
        registerCommand("warp", new WarpCommand());
        registerCommand("setwarp", new SetWarpCommand());
        registerCommand("delwarp", new DelWarpCommand());
        registerCommand("warps", new WarpsCommand());
        registerCommand("spawn", new SpawnCommand());
        registerCommand("setspawn", new SetSpawnCommand());
        registerCommand("delspawn", new DelSpawnCommand());
        
        getLogger().info("Модуль телепортаций загружен");
    }
    
    /**
     * Binds one plugin.yml command to an executor. getCommand returns null for a name not declared
     * in plugin.yml, and that case is logged as a warning instead of failing. An executor that
     * also implements TabCompleter is reused for completion. Any exception is caught and logged,
     * so one bad command does not stop onEnable from registering the rest.
     */
    private void registerCommand(String commandName, CommandExecutor executor) {
        try {
            PluginCommand command = getCommand(commandName);
            if (command != null) {
                command.setExecutor(executor);
                if (executor instanceof TabCompleter) {
                    command.setTabCompleter((TabCompleter) executor);
                }
                if (logCommandRegistration) {
                    getLogger().info("Команда /" + commandName + " зарегистрирована");
                }
            } else {
                getLogger().warning("Команда " + commandName + " не найдена в plugin.yml!");
            }
        } catch (Exception e) {
            getLogger().warning("Ошибка при регистрации команды " + commandName + ": " + e.getMessage());
        }
    }
    
    @Override
    public void onDisable() {
        getLogger().info("EssentialsLux отключен.");
    }
    
    /**
     * Null before onEnable; manager constructors depend on onEnable having set it first.
     */
    public static EssentialsLux getInstance() {
        return instance;
    }
    
    public ModerationManager getModerationManager() {
        return moderationManager;
    }
    
    public ChatManager getChatManager() {
        return chatManager;
    }
    
    public MotdManager getMotdManager() {
        return motdManager;
    }
    
    public TabManager getTabManager() {
        return tabManager;
    }
    
    public TeleportManager getTeleportManager() {
        return teleportManager;
    }
    
    public boolean isLogCommandRegistration() {
        return logCommandRegistration;
    }

}
