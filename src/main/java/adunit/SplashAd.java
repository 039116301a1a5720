package adunit;

import adapi.SplashAdHandle;

import app.ads.delay.AdInfo;

import com.belnotra.ads.AdType;

/**
 * The splash item the splash page keeps: the API object the adapter created for it. It is the
 * AdInfo the API's callbacks pass back to the page.
 */
public final class SplashAd implements AdInfo {

    public SplashAdHandle adApi;

    @Override
    public AdType getAdType() {
        return adApi == null ? null : adApi.getAdType();
    }

    @Override
    public String getPlacementId() {
        return adApi == null ? "" : adApi.getPlacementId();
    }
}
