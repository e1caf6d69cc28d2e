/*
 * Handles the /tab command and its tab completion, letting a sender with the manage permission
 * view and change the TAB header, footer and on/off state held by the plugin's tab manager. Each
 * call checks the permission first, then either prints status when no arguments are given, or
 * routes the first argument to one subcommand method that calls the manager and confirms in chat.
 * An unrecognised first argument prints the help list instead of an error. Completion offers
 * subcommand names only for the first argument.
 */
package com.yourname.essentialslux.tab.commands;

import com.yourname.essentialslux.EssentialsLux;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission gate covers every path, including the bare status view, so a sender
        // without it learns nothing about the current settings.
        if (!sender.hasPermission("essentialslux.tab.manage")) {
            sender.sendMessage("§cУ вас нет прав на управление TAB!");
            return true;
        }

        if (args.length == 0) {
            showStatus(sender);
            return true;
        }

        // Lowercasing makes subcommands case-insensitive, so "RELOAD" and "Reload" both reach
        // reloadTab.
        switch (args[0].toLowerCase()) {
            case "reload":
                reloadTab(sender);
                break;
            case "enable":
                setEnabled(sender, true);
                break;
            case "disable":
                setEnabled(sender, false);
                break;
            case "setheader":
                setHeader(sender, args);
                break;
            case "setfooter":
                setFooter(sender, args);
                break;
            case "reset":
                resetTab(sender);
                break;
            default:
                showHelp(sender);
                break;
        }

        // Every path returns true, so Bukkit never falls back to printing the command's usage
        // text.
        return true;
    }

    private void showStatus(CommandSender sender) {
        boolean enabled = EssentialsLux.getInstance().getTabManager().isEnabled();
        String header = EssentialsLux.getInstance().getTabManager().getHeader();
        String footer = EssentialsLux.getInstance().getTabManager().getFooter();

        sender.sendMessage("§6=== Статус TAB ===");
        sender.sendMessage("§fСостояние: " + (enabled ? "§aВКЛЮЧЕН" : "§cВЫКЛЮЧЕН"));
        // Long values are cut to their first 30 characters plus "...", so a 45-character header
        // shows 30 characters and the ellipsis. Colour codes such as "§a" count toward those 30.
        sender.sendMessage("§fЗаголовок: §e" + (header.length() > 30 ? header.substring(0, 30) + "..." : header));
        sender.sendMessage("§fФутер: §e" + (footer.length() > 30 ? footer.substring(0, 30) + "..." : footer));
        sender.sendMessage("§6==================");
    }

    private void reloadTab(CommandSender sender) {
        EssentialsLux.getInstance().getTabManager().reloadTab();
        sender.sendMessage("§aTAB перезагружен!");
    }

    private void setEnabled(CommandSender sender, boolean enabled) {
        EssentialsLux.getInstance().getTabManager().setEnabled(enabled);
        sender.sendMessage("§aTAB " + (enabled ? "включен!" : "выключен!"));
    }

    private void setHeader(CommandSender sender, String[] args) {
        // Only "setheader" with no text is rejected; any following words are accepted as the new
        // header.
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /tab setheader <текст>");
            sender.sendMessage("§fИспользуйте \\n для переноса строки");
            return;
        }

        // All arguments after the subcommand are rejoined with single spaces. A typed literal "\n"
        // then becomes a real line break, so "/tab setheader Hello\nWorld" yields two lines.
        String header = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        header = header.replace("\\n", "\n");
        
        EssentialsLux.getInstance().getTabManager().setHeader(header);
        sender.sendMessage("§aЗаголовок TAB установлен!");
    }

    private void setFooter(CommandSender sender, String[] args) {
        if (args.length < 2) {
            sender.sendMessage("§cИспользование: /tab setfooter <текст>");
            sender.sendMessage("§fИспользуйте \\n для переноса строки");
            return;
        }

        // Built the same way as the header: words rejoined, then each typed "\n" turned into a
        // line break.
        String footer = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        footer = footer.replace("\\n", "\n");
        
        EssentialsLux.getInstance().getTabManager().setFooter(footer);
        sender.sendMessage("§aФутер TAB установлен!");
    }

    private void resetTab(CommandSender sender) {
        // Reset only overwrites header and footer through the same setters; the enabled state is
        // left unchanged. The braced placeholders are passed as plain text.
        EssentialsLux.getInstance().getTabManager().setHeader("§6Добро пожаловать на сервер!\n§aИграйте с удовольствием!");
        EssentialsLux.getInstance().getTabManager().setFooter("§eОнлайн: {online}/{max}\n§fСервер: {server}");
        sender.sendMessage("§aTAB сброшен к значениям по умолчанию!");
    }

    private void showHelp(CommandSender sender) {
        sender.sendMessage("§6=== Управление TAB ===");
        sender.sendMessage("§f/tab §7- показать статус");
        sender.sendMessage("§f/tab reload §7- перезагрузить TAB");
        sender.sendMessage("§f/tab enable §7- включить TAB");
        sender.sendMessage("§f/tab disable §7- выключить TAB");
        sender.sendMessage("§f/tab setheader <текст> §7- установить заголовок");
        sender.sendMessage("§f/tab setfooter <текст> §7- установить футер");
        sender.sendMessage("§f/tab reset §7- сбросить к значениям по умолчанию");
        sender.sendMessage("§6======================");
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();

        // Only the first argument gets suggestions, so header or footer text never receives any.
        // Matching is a prefix test on the lowercased input: "SE" offers setheader and setfooter.
        if (args.length == 1) {
            List<String> options = Arrays.asList("reload", "enable", "disable", "setheader", "setfooter", "reset");
            for (String option : options) {
                if (option.startsWith(args[0].toLowerCase())) {
                    completions.add(option);
                }
            }
        }

        return completions;
    }
}
