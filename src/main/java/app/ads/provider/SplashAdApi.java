/*
 * Splash handle on BaseAdApi with a SplashAdHolder. Its load never fetches anything and instead
 * reports an error at once to the listener held by the holder's manager.
 */
package app.ads.provider;

import app.ads.delay.BaseAdApi;
import adunit.SplashAd;
import app.ads.holders.SplashAdHolder;

import adapi.SplashAdHandle;

import app.ads.listeners.ExtendedAdListener;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

import adapter.AdError;
import app.ads.error.AdErrorCode;

public final class SplashAdApi extends BaseAdApi
        implements SplashAdHandle {

    public SplashAdApi(Activity activity, MapWrapper wrapper, SplashAd splashAdData) {
        super(activity, wrapper, splashAdData, new SplashAdHolder());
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
    public SplashAdHolder getState() {
        return (SplashAdHolder)holder;
    }

    /**
     * No platform serves this splash type, so loading ends in the splash error.
     */
    @Override
    public void load() {
        reportSplashError();
    }

    @Override
    public void reportSplashError() {
        // Skips reporting when no listener is set, so a load made before a listener is attached
        // ends silently.
        Object valueRef = ((SplashAdHolder) holder).manager.value;
        if (valueRef != null) {
            ExtendedAdListener listener = (ExtendedAdListener) valueRef;
            // The error carries code -1, the name of the UNKNOWN constant as its message, and an
            // empty detail string.
            listener.onError(adId, new AdError(-1, AdErrorCode.UNKNOWN.name(), ""));
        }
    }
}
