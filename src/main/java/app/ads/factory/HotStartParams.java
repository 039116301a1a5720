/*
 * Implements HotStartListener only to carry the activity and hot-start strategy control given to
 * its constructor; its body declares no methods of its own.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.HotStartStrategyControl;

import app.core.HotStartListener;

public final class HotStartParams implements HotStartListener {

    public final Activity activity;
    public final HotStartStrategyControl strategyControl;

    public HotStartParams(Activity activity, HotStartStrategyControl strategyControl) {
        this.activity = activity;
        this.strategyControl = strategyControl;
    }
}
