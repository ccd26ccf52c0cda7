// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.scheduler;

/** A scheduled task: it runs at its tick, then every period ticks if it repeats, until cancelled. */
public final class BukkitTask {

    private final Runnable work;
    private final long period;
    private long nextRun;
    private boolean cancelled;

    BukkitTask(final Runnable work, final long nextRun, final long period) {
        this.work = work;
        this.nextRun = nextRun;
        this.period = period;
    }

    public void cancel() {
        cancelled = true;
    }

    /** Runs the task if it is due; false once it is done or cancelled. */
    boolean runIfDue(final long tick) {
        if (!cancelled && nextRun <= tick) {
            work.run();
            if (period > 0) nextRun = tick + period;
            else cancelled = true;
        }
        return !cancelled;
    }
}
