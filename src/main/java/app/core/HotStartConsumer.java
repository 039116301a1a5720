/*
 * ActivityLifecycleTracker applies this consumer to its hot-start list on the first start after
 * none (mode 0) and when the last started activity stops (mode 1).
 */
package app.core;

import android.app.Activity;

import core.ActivityCallback;

/**
 * Feeds each hot-start item (the core.ActivityCallback a HotStartStrategyControl registers) the
 * activity. Mode 0 passes false, and any other
 * mode passes true.
 */
public final class HotStartConsumer implements java.util.function.Consumer {

    public final int mode;
    public final Activity activity;

    public HotStartConsumer(Activity act, int _mode) {
        mode = _mode;
        activity = act;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0:
            {
                final Activity compare = activity;
                // The cast sits outside the try, so an item that is not an ActivityCallback still
                // throws. Only errors from the callback itself are swallowed, so they never reach
                // the tracker's lifecycle method.
                final ActivityCallback listener = (ActivityCallback) t;
                try {
                    listener.onActivityStateChanged(
                            compare,
                            false
                    );
                } catch (final Throwable e) {
                }
                break;
            }
            default:
            {

                final Activity compare = activity;
                final ActivityCallback listener = (ActivityCallback) t;
                try {
                    listener.onActivityStateChanged(
                            compare,
                            true
                    );
                } catch (final Throwable e) {

                }
            }
        }

    }
}
