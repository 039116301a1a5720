/*
 * Banner handle built on BaseAdApi with a BannerAdHolder. The placement id and ad type come from
 * the params wrapper. Both error paths report to the listener held by the holder's manager, always
 * with AdErrorCode.UNKNOWN.
 */
package app.ads.provider;

import app.ads.delay.AdContainerView;
import app.ads.delay.BaseAdApi;
import app.ads.holders.BannerAdHolder;

import adapi.BannerAdHandle;

import app.ads.factory.AdLoadListener;
import app.ads.error.AdErrorCode;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

public final class BannerAdApi extends BaseAdApi
        implements BannerAdHandle {

    public BannerAdApi(Activity activity, MapWrapper wrapper, AdContainerView adView) {
        super(activity, wrapper, adView, new BannerAdHolder());
    }

    @Override
    public String getPlacementId() {
        // An absent placement id yields an empty string, not null.
        return this.wrapper.opt("ad_placement_id", "");
    }

    @Override
    public AdType getAdType() {
        // Returns null when the params carry no adType.
        return this.wrapper.opt("adType", null);
    }

    @Override
    public BannerAdHolder getState() {
        return (BannerAdHolder)holder;
    }

    @Override
    public void reportError() {
        // When no listener is set, the error is dropped without notice.
        Object valueRef = ((BannerAdHolder) holder).manager.value;
        if (valueRef != null) {
            AdLoadListener listener = (AdLoadListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }

    @Override
    public void reportFailure() {
        // Sends the same report as reportError, so the listener cannot tell the two apart.
        Object valueRef = ((BannerAdHolder) holder).manager.value;
        if (valueRef != null) {
            AdLoadListener listener = (AdLoadListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }
}
