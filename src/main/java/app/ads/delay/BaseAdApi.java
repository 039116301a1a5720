package app.ads.delay;

import android.app.Activity;

import com.belnotra.core.tool.MapWrapper;

/**
 * Base of the generic ad API classes (app.ads.provider.*): the placement's options (wrapper), the
 * factory's ad item (adId, reported back to the listeners) and the per-ad holder.
 */
public abstract class BaseAdApi {
    public final Activity activity;
    public final MapWrapper wrapper;
    public final AdInfo adId;
    public final AdDataHolder holder;

    public BaseAdApi(Activity activity, MapWrapper wrapper, AdInfo adId, AdDataHolder holder) {
        this.activity = activity;
        this.wrapper = wrapper;
        this.adId = adId;
        this.holder = holder;
    }
}
