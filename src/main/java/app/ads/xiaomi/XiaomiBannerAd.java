/*
 * Drives one banner placement. loadAd builds a fresh BannerAdListener and reporter and schedules
 * the load. The listener's callbacks then fill the container and store the loaded ad, and
 * clearBanner undoes that by releasing the ad, dropping the listener and emptying the container.
 * The placement id and ad type are read from the options map on every call.
 */
package app.ads.xiaomi;

import app.contract.BannerContract;


import app.ads.base2.BaseBannerAd;
import app.ads.delay.AdContainerView;
import app.ads.delay.AdRequestKey;
import app.ads.delay.AdTaskWrapper;
import app.ads.holders.XiaomiBannerAdHolder;
import adreport.AdEventReporter;

import ads.InterstitialAd;
import ads.InterstitialLoadListener;

import ads.internal.AdManager;

import app.core.OptionalRef;

import device.DeviceUtils;


import com.belnotra.ads.AdType;
import com.belnotra.ads.adTools.conf.PlacementInfo;
import com.belnotra.core.tool.MapWrapper;

import android.app.Activity;
import android.view.ViewParent;

import java.util.NoSuchElementException;

/**
 * Banner placement on the Xiaomi SDK, loaded as an InterstitialAd; loadedAd holds the loaded
 * ad.
 */
public final class XiaomiBannerAd extends BaseBannerAd implements BannerContract {
    public final OptionalRef loadedAd = OptionalRef.empty();

    public XiaomiBannerAd(Activity activity, MapWrapper mapWrapper, AdContainerView adContainerView) {
        super(activity, mapWrapper, adContainerView, new XiaomiBannerAdHolder());
    }

    @Override
    public final XiaomiBannerAdHolder getHolder() {
        return (XiaomiBannerAdHolder) this.holder;
    }

    @Override
    public final void clearBanner() {
        // Releases the SDK ad if one was loaded, then drops the current listener.
        OptionalRef optionalRef = this.loadedAd;
        if (optionalRef.value != null) {
            ((InterstitialAd) optionalRef.value).release();
        }
        this.listenerRef.value = null;
        OptionalRef optionalRef2 = OptionalRef.of((AdContainerView) this.container);
        if (optionalRef2.value != null) {
            ((AdContainerView) optionalRef2.value).removeAllViews();
        }
        // Once the container is emptied, its parent, if there is one, is asked to lay out again so
        // the freed space is recalculated.
        Object parent = (!optionalRef2.isPresent() ? OptionalRef.empty() : OptionalRef.of(((AdContainerView) optionalRef2.value).getParent())).value;
        if (parent != null) {
            ((ViewParent) parent).requestLayout();
        }
    }

    @Override
    public final AdType getAdType() {
        // Returns null when the options hold no adType.
        return this.options.opt("adType", null);
    }

    @Override
    public final String getPlacementId() {
        // Returns an empty string when the options hold no placement id; loadAd uses this same id
        // to find the PlacementInfo and to build the request key.
        return this.options.opt("ad_placement_id", "");
    }

    @Override
    public final void loadAd() {
        // Each load installs a new listener and replaces reporter with a new reporter for the
        // placement.
        BannerAdListener bannerAdLoadListener = new BannerAdListener(this);
        OptionalRef optionalRef = this.listenerRef;
        optionalRef.value = bannerAdLoadListener;
        PlacementInfo placementInfo = AdManager.instance.findPlacementBySdkId(getPlacementId());
        AdEventReporter adEventReporter = new AdEventReporter(false, placementInfo);
        this.reporter = adEventReporter;
        // The request key comes from the same placement id, and the listener is wrapped in an
        // AdTaskWrapper and scheduled with that key.
        AdRequestKey requestKey = AdManager.instance.buildAdLabel(getPlacementId());
        Object listener = optionalRef.value;
        if (listener != null) {
            DeviceUtils.scheduleTask(38739983, new AdTaskWrapper((InterstitialLoadListener) listener, 12), requestKey);
        } else {
            throw new NoSuchElementException("No value present");
        }
    }
}
