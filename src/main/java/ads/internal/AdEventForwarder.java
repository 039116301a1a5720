package ads.internal;

import app.ads.BannerAdHandle;

import com.belnotra.ads.LeyunAds;

import ads.AdError;
import ads.ShowListener;
import ads.InterstitialAd;

import adreport.AdEventReporter;
import adreport.AdStateEvent;
import adreport.SpaceInnerReporter;

import app.ads.delay.AdPlacementResolver;

import device.DeviceUtils;

/**
 * Forwards one interstitial's show events to reporting and to the caller. The once-only flags are
 * never reset, so each show needs a new forwarder.
 */
public final class AdEventForwarder implements ShowListener {
    public final AdEventReporter reporter;
    public final String adId;
    public final BannerAdHandle callbacks;
    public final ContainerCleaner fallback;
    public final AdManager manager;
    public final InterstitialAd adResult;
    public boolean impressionLogged;
    public boolean clickLogged;
    public final String placement;

    public AdEventForwarder(AdEventReporter reporter, InterstitialAd adResult, String adId, String placement, BannerAdHandle callbacks, AdManager manager, ContainerCleaner fallback) {
        this.reporter = reporter;
        this.adResult = adResult;
        this.adId = adId;
        this.placement = placement;
        this.callbacks = callbacks;
        this.manager = manager;
        this.fallback = fallback;
    }

    /**
     * The caller hears onFailed before the fallback runs. The manager's ad reference is left
     * untouched here.
     */
    @Override // ads.ShowListener
    public final void onError(AdError adError) {
        this.reporter.reportShow(adError);
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_ERROR, this.adId, this.placement, true);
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
        this.reporter.reportShown(eCpmLevel);
        if (this.impressionLogged) {
            return;
        }
        this.impressionLogged = true;
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_SHOW, this.adId, this.placement, true);
        this.callbacks.show();
        DeviceUtils.getAdConfRepository().recordShow(this.adId, this.placement);
        // The manager keeps the ad only after it has actually displayed. This class never sets it
        // on error.
        this.manager.interstitialAd = interstitialAdResult;
    }

    /**
     * Every click reaches recordClick. Only the first click is logged and recorded per device.
     */
    @Override // ads.ShowListener
    public final void onClicked() {
        this.reporter.recordClick();
        if (this.clickLogged) {
            return;
        }
        this.clickLogged = true;
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLICK, this.adId, this.placement, true);
        DeviceUtils.getAdConfRepository().recordClick(this.adId, this.placement);
    }

    /**
     * Close is logged each time it fires, with no once-only guard.
     */
    @Override // ads.ShowListener
    public final void onClosed() {
        this.adResult.getPrice();
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLOSE, this.adId, this.placement, true);
    }

    /**
     * Destroy, not close, triggers the close report with the eCPM level.
     */
    @Override // ads.ShowListener
    public final void onDestroy() {
        double eCpmLevel = this.adResult.getPrice();
        this.reporter.reportClose(eCpmLevel);
    }
}
