// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.event;

/** The cancelled flag shared by the events that can be cancelled. */
public abstract class CancellableEvent extends Event implements Cancellable {

    private boolean cancelled;

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(final boolean cancel) {
        cancelled = cancel;
    }
}
