// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.command;

/** A command by name, with the usage its plugin.yml gives. */
public class Command {

    private final String name;
    private final String usage;

    protected Command(final String name, final String usage) {
        this.name = name;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }
}
