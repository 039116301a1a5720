/*
 * Keeps runnables in a synchronized list. drainPending submits a snapshot to
 * AdExecutorHolder.execute and then removes only items equal to snapshot entries, so tasks added
 * meanwhile wait for the next drain.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskQueue {
    public final List tasks;
    public final AtomicBoolean draining = new AtomicBoolean(false);

    public TaskQueue() {
        tasks = Collections.synchronizedList(new ArrayList<Runnable>());
    }

    public final synchronized void drainPending() {
        final ArrayList<Runnable> pending = new ArrayList<Runnable>(tasks);
        for (final Runnable runnable : pending) {
            AdExecutorHolder.execute(runnable);
        }
        tasks.removeAll(pending);
    }
}
