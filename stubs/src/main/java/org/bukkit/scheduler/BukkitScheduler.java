// Stand-in for the server API, which no registry we reach serves: only what the plug-in calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs tasks on server ticks. A delay of 0 or 1 means the next tick; a task scheduled while the
 * tasks run waits for a later tick.
 */
public final class BukkitScheduler {

    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTask(final JavaPlugin plugin, final Runnable work) {
        return runTaskLater(plugin, work, 0L);
    }

    public BukkitTask runTaskLater(final JavaPlugin plugin, final Runnable work, final long delay) {
        return schedule(work, delay, 0L);
    }

    public BukkitTask runTaskTimer(final JavaPlugin plugin, final Runnable work, final long delay, final long period) {
        return schedule(work, delay, Math.max(1L, period));
    }

    private BukkitTask schedule(final Runnable work, final long delay, final long period) {
        final BukkitTask task = new BukkitTask(work, currentTick + Math.max(1L, delay), period);
        tasks.add(task);
        return task;
    }

    /** One tick: every due task runs once, in the order it was scheduled. */
    public void tick() {
        currentTick++;
        for (final BukkitTask task : List.copyOf(tasks)) {
            if (!task.runIfDue(currentTick)) tasks.remove(task);
        }
    }
}
