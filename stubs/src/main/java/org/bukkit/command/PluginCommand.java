// Stand-in for the Bukkit API (named in README.md), written from the plug-in's calls, not from Bukkit's code.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private CommandExecutor executor;
    private TabCompleter completer;

    /**
     * The owner is ignored; Bukkit makes the owner the first executor.
     */
    public PluginCommand(String name, Plugin owner) {
        super(name);
    }

    public CommandExecutor getExecutor() { return executor; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public TabCompleter getTabCompleter() { return completer; }
    public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
