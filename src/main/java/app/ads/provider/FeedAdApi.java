/*
 * Float-icon handle on BaseAdApi that takes its info and holder from the caller, and reads the
 * placement id (default empty) and the ad type (default null) from the params wrapper.
 */
package app.ads.provider;

import app.ads.delay.AdDataHolder;
import app.ads.delay.AdInfo;
import app.ads.delay.BaseAdApi;

import adapi.FloatIconAdHandle;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

public final class FeedAdApi extends BaseAdApi
        implements FloatIconAdHandle {

    public FeedAdApi(Activity activity, MapWrapper wrapper, AdInfo info, AdDataHolder holder) {
        super(activity, wrapper, info, holder);
    }

    @Override
    public String getPlacementId() {
        return this.wrapper.opt("ad_placement_id", "");
    }

    @Override
    public AdType getAdType() {
        return this.wrapper.opt("adType", null);
    }

}
