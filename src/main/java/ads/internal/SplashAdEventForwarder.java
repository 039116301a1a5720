package ads.internal;

import app.ads.SplashAd;

import android.view.View;
import android.widget.FrameLayout;

import com.belnotra.ads.LeyunAds;

import ads.AdError;
import ads.FullscreenListener;

import adreport.AdEventReporter;
import adreport.AdStateEvent;
import adreport.SpaceInnerReporter;

import app.ads.delay.AdPlacementResolver;

import device.DeviceUtils;

/**
 * Forwards one splash ad's events to reporting and to the caller. The guards are never reset, so
 * each show needs a new forwarder.
 */
public final class SplashAdEventForwarder implements FullscreenListener {
    public final AdEventReporter reporter;
    public final String adId;
    public final SplashAd callbacks;
    public final FrameLayout container;
    public final ContainerCleaner fallback;
    public final AdManager manager;
    public final ads.SplashAd adResult;
    public boolean impressionLogged;
    public boolean clickLogged;
    public final String placement;

    public SplashAdEventForwarder(AdEventReporter reporter, ads.SplashAd adResult, String adId, String placement, SplashAd callbacks, FrameLayout container, AdManager manager, ContainerCleaner fallback) {
        this.reporter = reporter;
        this.adResult = adResult;
        this.adId = adId;
        this.placement = placement;
        this.callbacks = callbacks;
        this.container = container;
        this.manager = manager;
        this.fallback = fallback;
    }

    /**
     * The caller's onFailed runs before the fallback. The manager's reference is not touched on
     * error.
     */
    @Override // ads.FullscreenListener
    public final void onError(AdError adError) {
        this.reporter.reportShow(adError);
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_ERROR, this.adId, this.placement, true);
        this.callbacks.onFailed();
        this.fallback.invoke();
    }

    /**
     * Duration is reported with the eCPM level on every view callback. Logging, the caller's
     * show(), clickability and the manager reference happen only on the first.
     */
    @Override // ads.FullscreenListener
    public final void onBannerView(View view) {
        ads.SplashAd splashAdResult = this.adResult;
        double eCpmLevel = splashAdResult.getPrice();
        this.reporter.reportShown(eCpmLevel);
        if (this.impressionLogged) {
            return;
        }
        this.impressionLogged = true;
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_SHOW, this.adId, this.placement, true);
        this.callbacks.show();
        DeviceUtils.getAdConfRepository().recordShow(this.adId, this.placement);
        // This forwarder makes the container clickable only after the first impression.
        this.container.setClickable(true);
        // The manager keeps the splash ad only once it has displayed.
        this.manager.splashAd = splashAdResult;
    }

    /**
     * recordClick counts every click. The caller's onClick runs once, after the one-time log and
     * device record.
     */
    @Override // ads.FullscreenListener
    public final void onClicked() {
        this.reporter.recordClick();
        if (this.clickLogged) {
            return;
        }
        this.clickLogged = true;
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLICK, this.adId, this.placement, true);
        DeviceUtils.getAdConfRepository().recordClick(this.adId, this.placement);
        this.callbacks.onClick();
    }

    /**
     * Logged on every close, with no once-only guard.
     */
    @Override // ads.FullscreenListener
    public final void onClosed() {
        this.adResult.getPrice();
        SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
        spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLOSE, this.adId, this.placement, true);
    }

    /**
     * The close report with the eCPM level is sent on destroy, not on close.
     */
    @Override // ads.FullscreenListener
    public final void onDestroy() {
        double eCpmLevel = this.adResult.getPrice();
        this.reporter.reportClose(eCpmLevel);
    }
}
