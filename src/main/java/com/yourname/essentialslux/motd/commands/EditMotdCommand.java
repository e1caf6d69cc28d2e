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
 * Команда /editmotd
 * 
 * Что это значит:
 * - Эта команда позволяет администраторам изменять MOTD сервера
 * - Они могут добавлять, вставлять, удалять и редактировать отдельные строки
 * - Затем изменения сохраняются в файле motd.yml
 * 
 * Как работает:
 * 1. Игрок вводит /editmotd <действие> <содержимое>
 * 2. Мы проверяем, есть ли у отправителя права
 * 3. Мы разбираем аргументы, чтобы понять, какое действие выполнить
 * 4. Мы вызываем соответствующий метод в MotdManager
 * 5. Мы отправляем подтверждение
 * 
 * Изменения распространяются мгновенно и используются для ping списков серверов
 * 
 * Как работает редактирование многострочных значений:
 * - В аргументах команды будет \n (обратный слэш + буква n)
 * - Но ожидаем фактический символ новой строки (\n)
 * - Мы преобразуем \n в фактические новые строки с помощью .replace()
 * 
 * Примеры:
 * - /editmotd set Привет\nМир → преобразуется в "Привет\nМир"
 * - /editmotd add Новая строка → добавляется как новая строка в существующий MOTD
 * - /editmotd remove 2 → удаляет вторую строку
 */
public class EditMotdCommand implements CommandExecutor, TabCompleter {
    
    /**
     * Выполняется, когда игрок использует /editmotd
     * 
     * @param sender Кто ввел команду
     * @param command Информация о команде
     * @param label Как пользователь ввел команду
     * @param args Дополнительные слова после команды
     * @return true, если команда была успешно выполнена
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Проверяем, есть ли у отправителя права
        if (!sender.hasPermission("essentialslux.motd.edit")) {
            sender.sendMessage("§cУ вас нет прав на редактирование MOTD!");
            return true;
        }
        
        // Если аргументов нет, показываем помощь
        if (args.length == 0) {
            showHelp(sender);
            return true;
        }
        
        // Обрабатываем разные команды
        switch (args[0].toLowerCase()) {
            case "set":
                setMotd(sender, args);
                break;
                
            case "add":
                addMotdLine(sender, args);
                break;
                
            case "insert":
                insertMotdLine(sender, args);
                break;
                
            case "remove":
                removeMotdLine(sender, args);
                break;
                
            case "line":
                editMotdLine(sender, args);
                break;
                
            default:
                showHelp(sender);
                break;
        }
        
        return true;
    }
    
    /**
     * Устанавливает MOTD
     * Пример: /editmotd set Привет мир
     */
    private void setMotd(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /editmotd set <текст>");
            sender.sendMessage("§fИспользуйте \\n для переноса строки");
            return;
        }
        
        // The words after the action are rejoined with single spaces.
        String motd = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        // Преобразуем литеральные \n в фактические символы новой строки
        motd = motd.replace("\\n", "\n");
        EssentialsLux.getInstance().getMotdManager().setMotd(motd);
        sender.sendMessage("§aMOTD успешно установлен!");
    }
    
    /**
     * Добавляет строку в конец MOTD
     * Пример: /editmotd add Дополнительная строка
     */
    private void addMotdLine(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /editmotd add <текст>");
            return;
        }
        
        // Unlike set, this line is stored without the \n replacement, so a typed backslash-n stays
        // as two characters.
        String line = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        EssentialsLux.getInstance().getMotdManager().addMotdLine(line);
        sender.sendMessage("§aСтрока добавлена в MOTD!");
    }
    
    /**
     * Вставляет строку в указанную позицию в MOTD
     * Пример: /editmotd insert 2 Вставленная строка
     */
    private void insertMotdLine(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage("§cИспользование: /editmotd insert <номер> <текст>");
            return;
        }
        
        try {
            // Players count lines from 1, so "1" becomes index 0. Valid insert positions run from 1
            // to line count + 1, and any other number is refused.
            int index = Integer.parseInt(args[1]) - 1; // -1 для 0-based индексации
            String line = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            if (!EssentialsLux.getInstance().getMotdManager().insertMotdLine(index, line)) {
                sender.sendMessage("§cСтроки с таким номером нет!");
                return;
            }
            sender.sendMessage("§aСтрока вставлена в позицию " + (index + 1) + "!");
        } catch (NumberFormatException e) {
            sender.sendMessage("§cНомер строки должен быть числом!");
        }
    }
    
    /**
     * Удаляет строку из MOTD
     * Пример: /editmotd remove 2
     */
    private void removeMotdLine(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /editmotd remove <номер>");
            return;
        }
        
        try {
            int index = Integer.parseInt(args[1]) - 1; // -1 для 0-based индексации
            // A number outside 1..line count is refused.
            if (!EssentialsLux.getInstance().getMotdManager().removeMotdLine(index)) {
                sender.sendMessage("§cСтроки с таким номером нет!");
                return;
            }
            sender.sendMessage("§aСтрока " + (index + 1) + " удалена из MOTD!");
        } catch (NumberFormatException e) {
            sender.sendMessage("§cНомер строки должен быть числом!");
        }
    }
    
    /**
     * Редактирует существующую строку в MOTD
     * Пример: /editmotd line 2 Обновленная строка
     */
    private void editMotdLine(CommandSender sender, String[] args) {
        if (args.length < 3) {
            sender.sendMessage("§cИспользование: /editmotd line <номер> <текст>");
            return;
        }
        
        try {
            int index = Integer.parseInt(args[1]) - 1; // -1 для 0-based индексации
            String line = String.join(" ", Arrays.copyOfRange(args, 2, args.length));
            
            // Удаляем старую строку и вставляем новую
            EssentialsLux.getInstance().getMotdManager().removeMotdLine(index);
            // If the number is line count + 1, the removal does nothing and this insert appends
            // the text as a new last line. Any other number outside the lines changes nothing.
            if (!EssentialsLux.getInstance().getMotdManager().insertMotdLine(index, line)) {
                sender.sendMessage("§cСтроки с таким номером нет!");
                return;
            }
            
            sender.sendMessage("§aСтрока " + (index + 1) + " изменена!");
        } catch (NumberFormatException e) {
            sender.sendMessage("§cНомер строки должен быть числом!");
        }
    }
    
    /**
     * Показывает справку по редактированию MOTD
     */
    private void showHelp(CommandSender sender) {
        sender.sendMessage("§6=== Редактирование MOTD ===");
        sender.sendMessage("§f/editmotd set <текст> §7- установить MOTD");
        sender.sendMessage("§f/editmotd add <текст> §7- добавить строку в конец");
        sender.sendMessage("§f/editmotd insert <номер> <текст> §7- вставить строку");
        sender.sendMessage("§f/editmotd remove <номер> §7- удалить строку");
        sender.sendMessage("§f/editmotd line <номер> <текст> §7- изменить строку");
        sender.sendMessage("§6===========================");
    }
    
    /**
     * Обеспечивает автодополнение для команды /editmotd
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        
        if (args.length == 1) {
            // Completion is offered only for the first argument. Line numbers and text get no
            // suggestions.
            List<String> options = Arrays.asList("set", "add", "insert", "remove", "line");
            for (String option : options) {
                if (option.startsWith(args[0].toLowerCase())) {
                    completions.add(option);
                }
            }
        }
        
        return completions;
    }
}
