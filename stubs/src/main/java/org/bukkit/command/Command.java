// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.command;

/** A command by name, with the description and usage its plugin.yml gives. */
public class Command {

    private final String name;
    private final String description;
    private final String usage;

    protected Command(final String name, final String description, final String usage) {
        this.name = name;
        this.description = description;
        this.usage = usage;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUsage() {
        return usage;
    }
}
