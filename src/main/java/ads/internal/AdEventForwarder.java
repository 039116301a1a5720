package ads.internal;

import app.ads.BannerAdHandle;

import com.belnotra.ads.LeyunAds;

import ads.AdError;
import ads.ShowListener;
import ads.InterstitialAd;

import adreport.AdEventReporter;
import adreport.AdEventType2;
import adreport.SpaceInnerReporter;

import app.ads.delay.AdPlacementResolver;
import app.ads.factory.AdConfRepository;

import device.ActivityHolder;
import device.DeviceUtils;

/**
 * Forwards one interstitial's show events to reporting and to the caller. The once-only flags are
 * never reset, so each show needs a new forwarder.
 */
public final class AdEventForwarder implements ShowListener {
    public final AdEventReporter listener;
    public final String adId;
    public final BannerAdHandle callbacks;
    public final ContainerCleaner fallback;
    public final AdManager holder;
    public final InterstitialAd adResult;
    public boolean impressionLogged;
    public boolean clickLogged;
    public final String placement;

    public AdEventForwarder(AdEventReporter adAspectReporter, InterstitialAd interstitialAdResult, String str, String str2, BannerAdHandle bannerAdHandle, AdManager adContainer, ContainerCleaner containerCleaner) {
        this.listener = adAspectReporter;
        this.adResult = interstitialAdResult;
        this.adId = str;
        this.placement = str2;
        this.callbacks = bannerAdHandle;
        this.holder = adContainer;
        this.fallback = containerCleaner;
    }

    /**
     * The caller hears onFailed before the fallback runs. The manager's ad reference is left
     * untouched here.
     */
    @Override // ads.ShowListener
    public final void onError(AdError adError) {
        this.listener.reportShow(adError);
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.factoryHolder;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolvePlacementId(LeyunAds.Companion), AdEventType2.AD_ERROR, this.adId, this.placement, true);
        this.callbacks.onFailed();
        this.fallback.invoke();
    }

    /**
     * Duration is reported with the eCPM level on every callback. The impression log, the caller's
     * show() and the device record happen only on the first.
     */
    @Override // ads.ShowListener
    public final void onShown() {
        InterstitialAd interstitialAdResult = this.adResult;
        double eCpmLevel = interstitialAdResult.getPrice();
        this.listener.reportShowDuration(eCpmLevel);
        if (this.impressionLogged) {
            return;
        }
        this.impressionLogged = true;
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.factoryHolder;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolvePlacementId(LeyunAds.Companion), AdEventType2.AD_SHOW, this.adId, this.placement, true);
        this.callbacks.show();
        int state = AdConfRepository.state;
        DeviceUtils.getAdConfRepository().recordShow(this.adId, this.placement);
        // The manager keeps the ad only after it has actually displayed. This class never sets it
        // on error.
        this.holder.adCallback = interstitialAdResult;
    }

    /**
     * Every click reaches recordClick. Only the first click is logged and recorded per device.
     */
    @Override // ads.ShowListener
    public final void onClicked() {
        this.listener.recordClick();
        if (this.clickLogged) {
            return;
        }
        this.clickLogged = true;
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.factoryHolder;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolvePlacementId(LeyunAds.Companion), AdEventType2.AD_CLICK, this.adId, this.placement, true);
        int state = AdConfRepository.state;
        DeviceUtils.getAdConfRepository().recordClick(this.adId, this.placement);
    }

    /**
     * Close is logged each time it fires, with no once-only guard.
     */
    @Override // ads.ShowListener
    public final void onClosed() {
        this.adResult.getPrice();
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.factoryHolder;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolvePlacementId(LeyunAds.Companion), AdEventType2.AD_CLOSE, this.adId, this.placement, true);
    }

    /**
     * Destroy, not close, triggers the close report with the eCPM level.
     */
    @Override // ads.ShowListener
    public final void onDestroy() {
        double eCpmLevel = this.adResult.getPrice();
        this.listener.reportClose(eCpmLevel);
    }
}
