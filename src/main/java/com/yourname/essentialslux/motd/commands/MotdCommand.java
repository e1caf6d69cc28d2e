package com.yourname.essentialslux.motd.commands;

import com.yourname.essentialslux.EssentialsLux;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Команда /motd
 * 
 * Что это значит:
 * - Эта команда позволяет пользователям просматривать текущий MOTD
 * - Они могут видеть все строки, которые составляют MOTD
 * - Также позволяет администраторам сбрасывать MOTD к значениям по умолчанию
 * 
 * Как работает:
 * 1. Игрок вводит /motd
 * 2. Мы получаем текущий MOTD из MotdManager
 * 3. Мы разбиваем его на отдельные строки
 * 4. Мы показываем каждую строку с номером
 * 
 * Также доступны команды сброса и очистки для администраторов.
 * 
 * Как показывать многострочные MOTD:
 * - Получаем MOTD, который может содержать \n
 * - Разбиваем его по символам новой строки
 * - Показываем каждую строку отдельно с номерами
 * 
 * Примеры:
 * - /motd → показывает текущий MOTD с номерами строк
 * - /motd reload → перезагружает MOTD из файла
 * - /motd default → сбрасывает к значениям по умолчанию
 * - /motd clear → очищает MOTD
 */
public class MotdCommand implements CommandExecutor, TabCompleter {
    
    /**
     * Выполняется, когда игрок использует /motd
     * 
     * @param sender Кто ввел команду
     * @param command Информация о команде
     * @param label Как пользователь ввел команду
     * @param args Дополнительные слова после команды
     * @return true, если команда была успешно выполнена
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Проверяем, есть ли у отправителя базовые права
        if (!sender.hasPermission("essentialslux.motd.view")) {
            sender.sendMessage("§cУ вас нет прав на использование этой команды!");
            return true;
        }
        
        // Если аргументов нет, показываем текущий MOTD
        if (args.length == 0) {
            // Viewing needs only essentialslux.motd.view. The other actions also need this
            // permission, because this check comes first.
            showMotd(sender);
            return true;
        }
        
        // Обрабатываем разные команды
        switch (args[0].toLowerCase()) {
            case "view":
                showMotd(sender);
                break;
                
            case "reload":
                // Reload also checks essentialslux.motd.reload, so a sender needs both
                // permissions.
                reloadMotd(sender);
                break;
                
            case "default":
                // Reset and clear use the same edit permission as /editmotd.
                resetToDefault(sender);
                break;
                
            case "clear":
                clearMotd(sender);
                break;
                
            default:
                showHelp(sender);
                break;
        }
        
        return true;
    }
    
    /**
     * Показывает текущий MOTD с номерами строк
     * Пример: /motd
     */
    private void showMotd(CommandSender sender) {
        // The numbering below starts at 1, matching the numbers /editmotd insert, remove and line
        // expect.
        List<String> lines = EssentialsLux.getInstance().getMotdManager().getMotdLines();
        
        sender.sendMessage("§6=== Текущий MOTD ===");
        // A cleared MOTD has no lines, so only the header and footer are sent.
        for (int i = 0; i < lines.size(); i++) {
            sender.sendMessage("§e" + (i + 1) + ". §f" + lines.get(i));
        }
        sender.sendMessage("§6====================");
    }
    
    /**
     * Перезагружает MOTD из файла
     * Пример: /motd reload
     */
    private void reloadMotd(CommandSender sender) {
        if (!sender.hasPermission("essentialslux.motd.reload")) {
            sender.sendMessage("§cУ вас нет прав на перезагрузку MOTD!");
            return;
        }
        
        // Because every edit is saved immediately, this only brings in changes made directly to
        // motd.yml.
        EssentialsLux.getInstance().getMotdManager().reloadMotd();
        sender.sendMessage("§aMOTD перезагружен!");
    }
    
    /**
     * Сбрасывает MOTD к значениям по умолчанию
     * Пример: /motd default
     */
    private void resetToDefault(CommandSender sender) {
        if (!sender.hasPermission("essentialslux.motd.edit")) {
            sender.sendMessage("§cУ вас нет прав на изменение MOTD!");
            return;
        }
        
        // This stores the same text that getMotd falls back to when the key is missing, but writes
        // it to the file explicitly.
        EssentialsLux.getInstance().getMotdManager().resetToDefault();
        sender.sendMessage("§aMOTD сброшен к значениям по умолчанию!");
    }
    
    /**
     * Очищает MOTD
     * Пример: /motd clear
     */
    private void clearMotd(CommandSender sender) {
        if (!sender.hasPermission("essentialslux.motd.edit")) {
            sender.sendMessage("§cУ вас нет прав на изменение MOTD!");
            return;
        }
        
        // This stores an empty string, not a missing key. Pings then show the server's own MOTD
        // instead of the built-in default.
        EssentialsLux.getInstance().getMotdManager().clearMotd();
        sender.sendMessage("§aMOTD очищен!");
    }
    
    /**
     * Показывает справку по MOTD
     */
    private void showHelp(CommandSender sender) {
        sender.sendMessage("§6=== Помощь по MOTD ===");
        sender.sendMessage("§f/motd §7- посмотреть текущий MOTD");
        sender.sendMessage("§f/motd view §7- посмотреть текущий MOTD");
        sender.sendMessage("§f/motd reload §7- перезагрузить MOTD из файла");
        sender.sendMessage("§f/motd default §7- сбросить к значениям по умолчанию");
        sender.sendMessage("§f/motd clear §7- очистить MOTD");
        sender.sendMessage("§f/editmotd §7- редактировать MOTD");
        sender.sendMessage("§6======================");
    }
    
    /**
     * Обеспечивает автодополнение для команды /motd
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        
        if (args.length == 1) {
            // These options must match the switch cases in onCommand, or completion will offer
            // actions that fall through to the help text.
            List<String> options = Arrays.asList("view", "reload", "default", "clear");
            for (String option : options) {
                if (option.startsWith(args[0].toLowerCase())) {
                    completions.add(option);
                }
            }
        }
        
        return completions;
    }
}
