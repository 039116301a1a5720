package app.ads.delay;

import android.app.Activity;

import app.core.OptionalRef;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

/**
 * Base of the platform ad APIs: the activity, the placement options (read as options or params),
 * the ad item it serves (container / adData), its state holder (holder / adHolder) and the
 * listener slot.
 */
public abstract class AdBase implements AdInfo {
    public final Activity activity;
    public final MapWrapper options;
    public final MapWrapper params;
    public final AdInfo container;
    public final AdInfo adData;
    public final AdHandler holder;
    public final AdHandler adHolder;
    public final OptionalRef listenerRef = OptionalRef.empty();
    public final String placementId;
    public boolean loaded = false;

    public AdBase(Activity activity, MapWrapper options, AdInfo adInfo, AdHandler handler) {
        this.activity = activity;
        this.options = options;
        this.params = options;
        this.container = adInfo;
        this.adData = adInfo;
        this.holder = handler;
        this.adHolder = handler;
        this.placementId = options.opt("ad_placement_id", "");
    }

    public AdHandler getHolder() {
        return holder;
    }

    public AdHandler getAdHolder() {
        return adHolder;
    }

    public void loadAd() {
    }

    @Override
    public abstract AdType getAdType();

    @Override
    public abstract String getPlacementId();
}
