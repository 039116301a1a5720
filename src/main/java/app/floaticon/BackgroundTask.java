package app.floaticon;

/**
 * Work run off the caller's flow (R.CompositeCallback).
 */
public interface BackgroundTask {

    void runTask();
}
