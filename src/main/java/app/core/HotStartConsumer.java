package app.core;

import android.app.Activity;

import app.ads.factory.HotStartParams;

import com.belnotra.ads.factory3.HotStartStrategyControl;

/**
 * Feeds each HotStartParams item to HotStartStrategyControl. Mode 0 passes false, and any other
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
                final HotStartParams params = (HotStartParams) t;
                // Exceptions from the strategy control are swallowed, so one failing item does not
                // stop the loop over the remaining items.
                try {
                    HotStartStrategyControl.onActivityStateChanged(
                            params.activity,
                            params.strategyControl,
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
                final HotStartParams params = (HotStartParams) t;
                try {
                    HotStartStrategyControl.onActivityStateChanged(
                            params.activity,
                            params.strategyControl,
                            compare,
                            true
                    );
                } catch (final Throwable e) {

                }
            }
        }

    }
}
