/*
 * Drives one interstitial-style ad through loading and showing. loadAd schedules a task wrapping a
 * new AdListenerAdapter, whose onLoaded(NativeAd) stores the ad in holder and sets loaded. showAd
 * later hands that stored ad a fresh adapter. The loading, loaded and displayed flags are written
 * by the adapter's callbacks, and they gate both steps.
 */
package app.ads2;

import app.ads.delay.AdTaskWrapper;
import app.ads.delay.AdRequestKey;
import app.ads.delay.InterstitialAdData;

import api.FullscreenAd;

import app.core.OptionalRef;

import app.ads.base2.BaseBannerAd;

import app.ads.holders.InterstitialAdHolder;

import adreport.AdEventReporter;


import ads.internal.AdManager;
import device.DeviceUtils;

import ads.NativeAd;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

public final class RewardAdController extends BaseBannerAd implements FullscreenAd {
    public boolean displayed = false;
    public boolean loading = false;
    /**
     * Stays empty until a native ad loads; showAd and isReady both read it.
     */
    public final OptionalRef holder = OptionalRef.empty();

    public RewardAdController(Activity activity, MapWrapper params, InterstitialAdData adData) {
        super(activity, params, adData, new InterstitialAdHolder());
    }

    @Override
    public final InterstitialAdHolder getAdHolder() {
        return (InterstitialAdHolder) this.adHolder;
    }

    @Override
    public final void loadAd() {
        // A load already in flight, or an ad on screen, makes this call do nothing until a
        // callback clears the flag.
        if (!this.loading && !this.displayed) {
            this.loading = true;
            // Each load gets a new reporter, so its counts start fresh.
            this.reporter = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
            this.eventTarget = getPlacementId();
            AdRequestKey cacheKey = AdManager.instance.buildAdLabel(getPlacementId());
            AdListenerAdapter adListenerAdapter = new AdListenerAdapter(this);
            DeviceUtils.scheduleTask(1779290127, new AdTaskWrapper(adListenerAdapter, 7), cacheKey);
        }
    }

    @Override
    public final boolean isDisplayed() {
        return this.displayed;
    }

    @Override
    public final boolean isShowing() {
        return isDisplayed();
    }

    @Override
    public final InterstitialAdHolder getState() {
        return getAdHolder();
    }

    @Override
    public final void showAd() {
        Object value = this.holder.value;
        // With nothing loaded, showAd returns without effect.
        if (value != null) {
            NativeAd a = (NativeAd) value;
            AdManager.instance.applyAdDelay(a, this.params.opt("adMj", Boolean.FALSE).booleanValue());
            AdListenerAdapter adListenerAdapter = new AdListenerAdapter(this);
            a.activity = this.activity;
            a.loadWith(new AdTaskWrapper(adListenerAdapter, 15));
        }
    }

    @Override
    public final AdType getAdType() {
        return this.params.opt("adType", null);
    }

    @Override
    public final String getPlacementId() {
        // A missing placement id gives an empty string, which then also becomes eventTarget.
        return this.params.opt("ad_placement_id", "");
    }

    @Override
    public final boolean isReady() {
        // loaded is cleared once the ad is shown, so a shown ad is not ready again until another
        // load finishes.
        return this.holder.isPresent() && this.loaded;
    }
}
