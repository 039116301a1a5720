package app.floaticon;

/**
 * A callback given one result (R.CompositeCallback: the privacy switch of the device checks).
 */
public interface BackgroundTask {

    void call(Object result);
}
