// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event;

/** Something that happened, handed to every listener method that takes its type. */
public abstract class Event {

    public String getEventName() {
        return getClass().getSimpleName();
    }
}
