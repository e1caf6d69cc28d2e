package com.yourname.essentialslux.motd;

import com.yourname.essentialslux.EssentialsLux;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

/**
 * Управляет текстом, который отображается в списке серверов Minecraft
 * 
 * Что это значит:
 * - Когда игроки смотрят список серверов, они видят MOTD (Message of the Day)
 * - Это как вывеска у входа в магазин - первое впечатление
 * - Этот класс изменяет текст на этой "вывеске"
 * 
 * Как работает:
 * 1. Слушатель событий ServerListPingEvent срабатывает, когда игрок смотрит список
 * 2. Мы заменяем стандартный текст сервера на наш кастомный
 * 3. MOTD загружается из файла motd.yml
 * 
 * Что такое MOTD:
 * - MOTD — "Message of the Day"
 * - Сообщение, которое игроки видят, когда смотрят список серверов в Minecraft
 */
public class MotdManager implements Listener {
    
    private File motdFile;
    private FileConfiguration motdConfig;
    
    public MotdManager() {
        // The file must be loaded before the listener is registered, so that the first ping never
        // finds motdConfig unset.
        setupMotdFile();
        Bukkit.getPluginManager().registerEvents(this, EssentialsLux.getInstance());
    }
    
    /**
     * Создает и загружает файл motd.yml
     */
    private void setupMotdFile() {
        motdFile = new File(EssentialsLux.getInstance().getDataFolder(), "motd.yml");
        if (!motdFile.exists()) {
            // With false, an existing motd.yml is never overwritten. The bundled copy is written
            // only when the file is missing.
            EssentialsLux.getInstance().saveResource("motd.yml", false);
        }
        motdConfig = YamlConfiguration.loadConfiguration(motdFile);
    }
    
    /**
     * Перезагружает MOTD из файла
     */
    public void reloadMotd() {
        // This replaces the whole in-memory config with the file contents. Edits made through
        // setMotd are already saved, so this only picks up changes made by hand to motd.yml.
        motdConfig = YamlConfiguration.loadConfiguration(motdFile);
    }
    
    /**
     * Обрабатывает запросы списка серверов
     * 
     * Когда Minecraft пингует сервер, чтобы показать его в списке,
     * этот обработчик изменяет текст MOTD.
     * 
     * @param event Событие запроса списка серверов
     */
    @EventHandler
    public void onServerListPing(ServerListPingEvent event) {
        String motd = getMotd();
        // A cleared MOTD is stored as "". Skipping it leaves the server's own MOTD in the ping
        // response.
        if (motd != null && !motd.isEmpty()) {
            event.setMotd(motd);
        }
    }
    
    /**
     * Получает MOTD из файла конфигурации
     * 
     * @return Текстовое сообщение для показа в списке серверов
     */
    public String getMotd() {
        // The fallback is used only when the "motd" key is absent. A stored "" is returned as "",
        // not as this default.
        return motdConfig.getString("motd", "§6Добро пожаловать на сервер!\n§aИграйте с удовольствием!");
    }
    
    /**
     * Устанавливает MOTD и сохраняет в файл
     * 
     * @param motd Новый MOTD текст
     */
    public void setMotd(String motd) {
        motdConfig.set("motd", motd);
        // Every edit is written to disk at once. There is no batching and no separate save step.
        saveMotdConfig();
    }
    
    /**
     * Добавляет строку к MOTD
     * 
     * @param line Строка для добавления
     */
    public void addMotdLine(String line) {
        List<String> lines = getMotdLines();
        lines.add(line);
        // For example, the lines ["A", "B"] plus "C" are stored as "A\nB\nC". On an empty MOTD the
        // result is just the new line.
        setMotd(String.join("\n", lines));
    }
    
    /**
     * Вставляет строку в MOTD в указанную позицию
     * 
     * @param index Позиция для вставки (0-based)
     * @param line Строка для вставки
     */
    public boolean insertMotdLine(int index, String line) {
        List<String> lines = getMotdLines();
        // An index equal to the line count appends at the end. Any other out-of-range index leaves
        // the MOTD unchanged and unsaved, and returns false.
        if (index >= 0 && index <= lines.size()) {
            lines.add(index, line);
            setMotd(String.join("\n", lines));
            return true;
        }
        return false;
    }
    
    /**
     * Удаляет строку из MOTD
     * 
     * @param index Индекс строки для удаления (0-based)
     */
    public boolean removeMotdLine(int index) {
        List<String> lines = getMotdLines();
        if (index >= 0 && index < lines.size()) {
            lines.remove(index);
            setMotd(String.join("\n", lines));
            return true;
        }
        return false;
    }
    
    /**
     * Разбивает MOTD на отдельные строки
     * 
     * @return Список строк MOTD
     */
    public List<String> getMotdLines() {
        String motd = getMotd();
        List<String> lines = new ArrayList<>();
        if (motd != null && !motd.isEmpty()) {
            // Разбиваем по \n и добавляем каждую строку
            for (String part : motd.split("\n")) {
                lines.add(part);
            }
        }
        return lines;
    }
    
    /**
     * Очищает MOTD
     */
    public void clearMotd() {
        setMotd("");
    }
    
    /**
     * Устанавливает MOTD по умолчанию
     */
    public void resetToDefault() {
        setMotd("§6Добро пожаловать на сервер!\n§aИграйте с удовольствием!");
    }
    
    /**
     * Сохраняет конфигурацию MOTD в файл
     */
    private void saveMotdConfig() {
        try {
            motdConfig.save(motdFile);
        } catch (IOException e) {
            // On failure the new value stays in memory and is served to pings until the next
            // reload, which reads the old file.
            EssentialsLux.getInstance().getLogger().severe("Не удалось сохранить motd.yml: " + e.getMessage());
        }
    }
}
