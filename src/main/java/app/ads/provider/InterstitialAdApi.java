/*
 * Interstitial handle on BaseAdApi with an InterstitialAdHolder. It reports both display errors
 * and failures to the holder's listener as UNKNOWN, and it declares no caching and no bidding.
 */
package app.ads.provider;

import app.ads.delay.BaseAdApi;
import app.ads.delay.InterstitialAdData;
import app.ads.holders.InterstitialAdHolder;

import adapi.InterstitialAdHandle;

import app.ads.factory.InterstitialLoadListener;
import app.ads.error.AdErrorCode;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

public final class InterstitialAdApi extends BaseAdApi
        implements InterstitialAdHandle {

    public InterstitialAdApi(Activity activity, MapWrapper wrapper, InterstitialAdData adData) {
        super(activity, wrapper, adData, new InterstitialAdHolder());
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
    public InterstitialAdHolder getState() {
        return (InterstitialAdHolder)holder;
    }

    @Override
    public void reportDisplayError() {
        // Reads the listener at call time; if none is set yet, nothing is reported.
        Object valueRef = ((InterstitialAdHolder) holder).manager.value;
        if (valueRef != null) {
            InterstitialLoadListener listener = (InterstitialLoadListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }

    @Override
    public void reportFailure() {
        // Identical to reportDisplayError, so the listener sees the same error code for both.
        Object valueRef = ((InterstitialAdHolder) holder).manager.value;
        if (valueRef != null) {
            InterstitialLoadListener listener = (InterstitialLoadListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }

    @Override
    public boolean isCacheEnabled() {
        // Always false, whatever the params contain.
        return false;
    }

    @Override
    public boolean isBidding() {
        // Always false, so this handle never reports itself as bidding.
        return false;
    }
}
