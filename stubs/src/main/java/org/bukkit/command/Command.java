// Stand-in for the Bukkit API (named in README.md), written from the plug-in's calls, not from Bukkit's code.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
