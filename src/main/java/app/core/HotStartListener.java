package app.core;

/**
 * Marks an item of ActivityLifecycleTracker.pendingTasks that HotStartConsumer hands to the
 * hot-start strategy; no member is called through it.
 */
public interface HotStartListener {
}
