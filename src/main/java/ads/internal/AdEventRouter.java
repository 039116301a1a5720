package ads.internal;

import app.ads.InterstitialAdController;
import app.ads.RewardVideoAd;

import android.view.View;

import com.belnotra.ads.AdType;
import com.belnotra.ads.LeyunAds;

import ads.AdComponent;
import ads.AdError;
import ads.BannerListener;
import ads.NativeAd;
import ads.RewardAd;
import ads.RewardedListener;

import adreport.AdEventReporter;
import adreport.AdStateEvent;
import adreport.SpaceInnerReporter;

import app.ads.delay.AdPlacementResolver;

import device.DeviceUtils;

/**
 * One router serves two ad kinds, chosen by variant. 0 means a NativeAd with an
 * InterstitialAdController callback. Any other value means a RewardAd with a RewardVideoAd
 * callback. A mismatched pair throws ClassCastException on the first event.
 */
public final class AdEventRouter implements BannerListener, RewardedListener {
    public final int variant;
    public final AdEventReporter reporter;
    public final AdComponent adResult;
    public final AdManager manager;
    public final String placement;
    public final String adId;
    /**
     * Once-only guards for impression and click. They are never reset, so a router covers a single
     * show.
     */
    public boolean impressionLogged;
    public boolean clickLogged;
    public final boolean autoPlay;
    public final AdCallback callbacks;

    public AdEventRouter(AdEventReporter reporter, AdComponent adResult, AdManager manager, boolean autoPlay, String placement, String adId, AdCallback callbacks, int variant) {
        this.variant = variant;
        this.reporter = reporter;
        this.adResult = adResult;
        this.manager = manager;
        this.autoPlay = autoPlay;
        this.placement = placement;
        this.adId = adId;
        this.callbacks = callbacks;
    }

    /**
     * On failure, the manager's slot for this ad kind is released and cleared. This happens even
     * when the slot holds a different ad than adResult. A null slot is skipped.
     */
    @Override // ads.BannerListener
    public final void onError(AdError adError) {
        switch (this.variant) {
            case 0:
                this.reporter.reportShow(adError);
                SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
                spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_ERROR, this.adId, this.placement, true);
                ((InterstitialAdController) this.callbacks).onFailed();
                AdComponent nativeAdResult = this.manager.nativeAd;
                if (nativeAdResult != null) {
                    nativeAdResult.release();
                }
                // The slot is cleared after release so later code cannot reach a released ad.
                this.manager.nativeAd = null;
                return;
            default:
                this.reporter.reportShow(adError);
                SpaceInnerReporter spaceInfoHelper2 = SpaceInnerReporter.shared;
                spaceInfoHelper2.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_ERROR, this.adId, this.placement, true);
                ((RewardVideoAd) this.callbacks).onFailed();
                AdComponent rewardAdResult = this.manager.rewardAd;
                if (rewardAdResult != null) {
                    rewardAdResult.release();
                }
                this.manager.rewardAd = null;
                return;
        }
    }

    /**
     * Duration is reported on every call. The close-button adjustment, show log, device record,
     * caller notification and slot assignment run only on the first view.
     */
    @Override // ads.BannerListener
    public final void onBannerView(View view) {
        switch (this.variant) {
            case 0:
                NativeAd nativeAdResult = (NativeAd) this.adResult;
                double eCpmLevel = nativeAdResult.getPrice();
                this.reporter.reportShown(eCpmLevel);
                if (!this.impressionLogged) {
                    this.impressionLogged = true;
                    // The close button is adjusted with the delivered view before the impression
                    // is logged.
                    AdManager.adjustCloseButton(this.manager, this.autoPlay, this.placement, view);
                    SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
                    spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_SHOW, this.adId, this.placement, true);
                    DeviceUtils.getAdConfRepository().recordShow(this.adId, this.placement);
                    ((InterstitialAdController) this.callbacks).show();
                    // The slot holds an ad only after it displayed. onError releases and clears
                    // this same slot.
                    this.manager.nativeAd = nativeAdResult;
                    DeviceUtils.getAdFailureReporter().getClass();
                    AdType.positionByType(this.placement, AdType.FAILED_AD);
                    return;
                }
                return;
            default:
                // This mirrors the native branch, but the caller's show() runs before the device
                // show is recorded.
                RewardAd rewardAdResult = (RewardAd) this.adResult;
                double eCpmLevel2 = rewardAdResult.getPrice();
                this.reporter.reportShown(eCpmLevel2);
                if (!this.impressionLogged) {
                    this.impressionLogged = true;
                    AdManager.adjustCloseButton(this.manager, this.autoPlay, this.placement, view);
                    SpaceInnerReporter spaceInfoHelper2 = SpaceInnerReporter.shared;
                    spaceInfoHelper2.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_SHOW, this.adId, this.placement, true);
                    ((RewardVideoAd) this.callbacks).show();
                    DeviceUtils.getAdConfRepository().recordShow(this.adId, this.placement);
                    // This is the same slot that onError releases for reward ads.
                    this.manager.rewardAd = rewardAdResult;
                    DeviceUtils.getAdFailureReporter().getClass();
                    AdType.positionByType(this.placement, AdType.FAILED_AD);
                    return;
                }
                return;
        }
    }

    /**
     * recordClick counts every click. The log, device record and caller onClick run once per
     * router. The native branch notifies the caller before recording, and the reward branch
     * notifies after.
     */
    @Override // ads.BannerListener
    public final void onClicked() {
        switch (this.variant) {
            case 0:
                this.reporter.recordClick();
                if (!this.clickLogged) {
                    this.clickLogged = true;
                    SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
                    spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLICK, this.adId, this.placement, true);
                    ((InterstitialAdController) this.callbacks).onClick();
                    DeviceUtils.getAdConfRepository().recordClick(this.adId, this.placement);
                    return;
                }
                return;
            default:
                this.reporter.recordClick();
                if (!this.clickLogged) {
                    this.clickLogged = true;
                    SpaceInnerReporter spaceInfoHelper2 = SpaceInnerReporter.shared;
                    spaceInfoHelper2.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLICK, this.adId, this.placement, true);
                    DeviceUtils.getAdConfRepository().recordClick(this.adId, this.placement);
                    ((RewardVideoAd) this.callbacks).onClick();
                    return;
                }
                return;
        }
    }

    /**
     * Close is logged on every call, with no once-only guard.
     */
    @Override // ads.BannerListener
    public final void onClosed() {
        switch (this.variant) {
            case 0:
                ((NativeAd) this.adResult).getPrice();
                SpaceInnerReporter spaceInfoHelper = SpaceInnerReporter.shared;
                spaceInfoHelper.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLOSE, this.adId, this.placement, true);
                return;
            default:
                ((RewardAd) this.adResult).getPrice();
                SpaceInnerReporter spaceInfoHelper2 = SpaceInnerReporter.shared;
                spaceInfoHelper2.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds.Companion), AdStateEvent.AD_CLOSE, this.adId, this.placement, true);
                return;
        }
    }

    /**
     * Destroy, not close, reports the close with the ad's eCPM level.
     */
    @Override // ads.BannerListener
    public final void onDestroy() {
        switch (this.variant) {
            case 0:
                double eCpmLevel = ((NativeAd) this.adResult).getPrice();
                this.reporter.reportClose(eCpmLevel);
                return;
            default:
                double eCpmLevel2 = ((RewardAd) this.adResult).getPrice();
                this.reporter.reportClose(eCpmLevel2);
                return;
        }
    }

    /**
     * Reward grants are not forwarded; this override does nothing.
     */
    @Override // ads.RewardedListener
    public void onReward() {
    }
}
