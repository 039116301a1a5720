/*
 * Native ad handle on BaseAdApi with a LayoutHolder, reporting no caching and no bidding. Its
 * three error methods all send AdErrorCode.UNKNOWN to the listener held by the holder's manager.
 * As a result, listeners cannot tell a load error, a display error and a failure apart.
 */
package app.ads.provider;

import app.ads.delay.BaseAdApi;
import app.ads.delay.NativeAdData;
import app.ads.holders.LayoutHolder;

import adapi.NativeAdHandle;

import app.ads.factory.AdErrorListener;
import app.ads.error.AdErrorCode;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

public final class NativeAdApi extends BaseAdApi
        implements NativeAdHandle {


    public NativeAdApi(Activity activity, MapWrapper wrapper, NativeAdData adData) {
        super(activity, wrapper, adData, new LayoutHolder());
    }

    @Override
    public LayoutHolder getState() {
        // The cast holds because the constructor always supplies a LayoutHolder.
        return (LayoutHolder)holder;
    }

    @Override
    public boolean isCacheEnabled() {
        // Because this is false, NativeAdReloadCoroutine does not reload a NativeAdData whose
        // adApi is this handle.
        return false;
    }

    @Override
    public boolean isBidding() {
        return false;
    }

    @Override
    public String getPlacementId() {
        return this.wrapper.opt("ad_placement_id", "");
    }

    @Override
    public AdType getAdType() {
        return this.wrapper.opt("adType", null);
    }

    @Override
    public void reportError() {
        // The listener is looked up on each call; if none is set, the error goes unreported.
        Object valueRef = ((LayoutHolder) holder).manager.value;
        if (valueRef != null) {
            AdErrorListener listener = (AdErrorListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }

    @Override
    public void reportDisplayError() {
        Object valueRef = ((LayoutHolder) holder).manager.value;
        if (valueRef != null) {
            AdErrorListener listener = (AdErrorListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }

    @Override
    public void reportFailure() {
        Object valueRef = ((LayoutHolder) holder).manager.value;
        if (valueRef != null) {
            AdErrorListener listener = (AdErrorListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }
}
