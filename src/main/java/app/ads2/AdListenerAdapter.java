/*
 * Receives callbacks from the ad SDK and forwards each one to the controller and listener held in
 * the inherited adRef and listener fields. The mode set by the constructor picks the controller
 * type that every switch casts to: RewardAdController, RewardVideoController or AdRequest. Each
 * callback updates that controller's reporter and its loading, loaded or displayed flags, then
 * tells the listener, then sends a numbered event to AdTracker with the controller and its
 * eventTarget. RewardAdController builds a new adapter for each load and each show, while the
 * splash path passes this adapter itself on to the loaded ad.
 */
package app.ads2;

import app.ads.delay.AdTaskWrapper;
import app.ads.delay.AdBase;


import app.ads.base2.BaseBannerAd;

import app.ads.listeners.ExtendedAdListener;
import app.ads.listeners.WeakAdHolder;

import event.AdTracker;

import app.ads.view.AdEventCallback;

import app.ads.factory.AdSession;


import app.ads.holders.InterstitialAdHolder;
import app.ads.holders.RewardVideoAdHolder;

import app.core.OptionalRef;

import ads.internal.AdManager;

import reward.RewardVideoController;

import splash.AdRequest;

import ads.AdError;
import ads.NativeAd;
import ads.NativeLoadListener;
import ads.BannerListener;
import ads.RewardAd;
import ads.RewardLoadListener;
import ads.RewardedListener;
import ads.SplashAd;
import ads.SplashLoadListener;
import ads.FullscreenListener;

import android.view.View;
import android.widget.FrameLayout;

import com.belnotra.core.R;
import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

public final class AdListenerAdapter extends WeakAdHolder implements NativeLoadListener, BannerListener, RewardLoadListener, RewardedListener, SplashLoadListener, FullscreenListener {
    // 0: RewardAdController, 1: RewardVideoController, otherwise the splash AdRequest
    public final int mode;

    /**
     * Used by RewardAdController for both loading and showing. The listener slot is filled from
     * the manager of its InterstitialAdHolder, and the cast works because RewardAdController's
     * constructor supplies that holder type.
     */
    public AdListenerAdapter(RewardAdController adController) {
        super(adController, ((InterstitialAdHolder) adController.adHolder).manager);
        this.mode = 0;
    }

    /**
     * Mode 2 falls into the default branch of every switch, so the AdBase passed here must be an
     * AdRequest, or the casts there throw ClassCastException.
     */
    public AdListenerAdapter(AdBase ad, OptionalRef listener) {
        super(ad, listener);
        this.mode = 2;
    }

    @Override
    public final void onBannerView(View view) {
        // All three branches follow one order: report the impression with the stored ecpm, update
        // flags, tell the listener, then send event code 3 to AdTracker.
        switch (this.mode) {
            // Setting displayed makes RewardAdController.loadAd refuse to start until onClosed
            // clears it. Clearing loaded makes isReady false once the ad is on screen.
            case 0:
                ((RewardAdController) this.adRef.get()).reporter.reportShown(((RewardAdController) this.adRef.get()).ecpm);
                ((RewardAdController) this.adRef.get()).displayed = true;
                ((RewardAdController) this.adRef.get()).loaded = false;
                ExtendedAdListener statusListener = (ExtendedAdListener) this.listener.value;
                if (statusListener != null) {
                    statusListener.onDisplayed(((RewardAdController) this.adRef.get()).adData);
                }
                AdTracker.notifyEvent(3, (AdBase) this.adRef.get(), ((RewardAdController) this.adRef.get()).eventTarget);
                return;
            // This branch returns without any effect when adRef.get() yields null; the other two
            // branches read adRef.get() directly.
            case 1:
                RewardVideoController rewardAd = (RewardVideoController) this.adRef.get();
                if (rewardAd != null) {
                    rewardAd.reporter.reportShown(rewardAd.ecpm);
                    rewardAd.loaded = false;
                    // The session is told through AdEventCallback with code 14 rather than by a
                    // direct cast, and displayed is not tracked for this controller type.
                    this.listener.ifPresent(new AdEventCallback(rewardAd, 14));
                    AdTracker.notifyEvent(3, rewardAd, rewardAd.eventTarget);
                    return;
                }
                return;
            // Splash requests only report the impression; no flags change here.
            default:
                ((AdRequest) this.adRef.get()).reporter.reportShown(((AdRequest) this.adRef.get()).ecpm);
                ExtendedAdListener extendedAdListener = (ExtendedAdListener) this.listener.value;
                if (extendedAdListener != null) {
                    extendedAdListener.onDisplayed(((AdRequest) this.adRef.get()).adData);
                }
                AdTracker.notifyEvent(3, (AdBase) this.adRef.get(), ((AdRequest) this.adRef.get()).eventTarget);
                return;
        }
    }

    @Override
    public void onLoaded(RewardAd ad) {
        RewardVideoController rewardAd = (RewardVideoController) this.adRef.get();
        if (rewardAd == null) {
            return;
        }
        // loading is cleared before the null check, so a null ad still ends the load state.
        rewardAd.loading = false;
        if (ad != null) {
            rewardAd.reporter.reportLoaded();
            // The price is kept as ecpm so that later impression and close reports can pass it.
            rewardAd.ecpm = ad.getPrice();
            rewardAd.holder.value = ad;
            rewardAd.loaded = true;
            AdSession adSession = (AdSession) this.listener.value;
            if (adSession != null) {
                adSession.onAdLoaded(rewardAd.adData);
            }
        }
        // Event code 2 is sent whether or not an ad arrived, so AdTracker also sees empty loads.
        AdTracker.notifyEvent(2, rewardAd, rewardAd.eventTarget);
    }

    @Override
    public final void onClicked() {
        // In every mode a click records on the reporter, tells the listener, then sends event code
        // 4; no flags change.
        switch (this.mode) {
            case 0:
                ((RewardAdController) this.adRef.get()).reporter.recordClick();
                ExtendedAdListener statusListener = (ExtendedAdListener) this.listener.value;
                if (statusListener != null) {
                    statusListener.onAdClicked(((RewardAdController) this.adRef.get()).adData);
                }
                AdTracker.notifyEvent(4, (AdBase) this.adRef.get(), ((RewardAdController) this.adRef.get()).eventTarget);
                return;
            case 1:
                RewardVideoController rewardAd = (RewardVideoController) this.adRef.get();
                if (rewardAd != null) {
                    rewardAd.reporter.recordClick();
                    AdSession adSession = (AdSession) this.listener.value;
                    if (adSession != null) {
                        adSession.onAdClicked(rewardAd.adData);
                    }
                    AdTracker.notifyEvent(4, rewardAd, rewardAd.eventTarget);
                    return;
                }
                return;
            default:
                ((AdRequest) this.adRef.get()).reporter.recordClick();
                ExtendedAdListener extendedAdListener = (ExtendedAdListener) this.listener.value;
                if (extendedAdListener != null) {
                    extendedAdListener.onAdClicked(((AdRequest) this.adRef.get()).adData);
                }
                AdTracker.notifyEvent(4, (AdBase) this.adRef.get(), ((AdRequest) this.adRef.get()).eventTarget);
                return;
        }
    }

    @Override
    public final void onLoadFailed(AdError error) {
        // Load failures go to reporter.reportLoad. onError below reports through reportShow with
        // the same event code 1, so only the reporter tells the two apart.
        switch (this.mode) {
            case 0:
                ((RewardAdController) this.adRef.get()).reporter.reportLoad(error);
                ((RewardAdController) this.adRef.get()).loading = false;
                ((RewardAdController) this.adRef.get()).loaded = false;
                ExtendedAdListener statusListener = (ExtendedAdListener) this.listener.value;
                if (statusListener != null) {
                    // The SDK error is rebuilt through MiAdLoader.buildXiaomiAdapterError, with
                    // its message passed as both the second and the third argument.
                    statusListener.onError(((RewardAdController) this.adRef.get()).adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
                }
                AdTracker.notifyEvent(1, (AdBase) this.adRef.get(), ((RewardAdController) this.adRef.get()).eventTarget);
                return;
            // Only loading is cleared here; loaded keeps whatever value it had.
            case 1:
                RewardVideoController rewardAd = (RewardVideoController) this.adRef.get();
                if (rewardAd != null) {
                    rewardAd.reporter.reportLoad(error);
                    rewardAd.loading = false;
                    AdSession adSession = (AdSession) this.listener.value;
                    if (adSession != null) {
                        adSession.onError(rewardAd.adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
                    }
                    AdTracker.notifyEvent(1, rewardAd, rewardAd.eventTarget);
                    return;
                }
                return;
            // Splash requests keep no load flags, so only the report, the listener call and the
            // event run.
            default:
                ((AdRequest) this.adRef.get()).reporter.reportLoad(error);
                ExtendedAdListener extendedAdListener = (ExtendedAdListener) this.listener.value;
                if (extendedAdListener != null) {
                    extendedAdListener.onError(((AdRequest) this.adRef.get()).adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
                }
                AdTracker.notifyEvent(1, (AdBase) this.adRef.get(), ((AdRequest) this.adRef.get()).eventTarget);
                return;
        }
    }

    @Override
    public final void onError(AdError error) {
        switch (this.mode) {
            // A show error in mode 0 clears both flags the same way a load failure does, so the ad
            // is no longer ready; displayed is left as it was.
            case 0:
                ((RewardAdController) this.adRef.get()).reporter.reportShow(error);
                ((RewardAdController) this.adRef.get()).loading = false;
                ((RewardAdController) this.adRef.get()).loaded = false;
                ExtendedAdListener statusListener = (ExtendedAdListener) this.listener.value;
                if (statusListener != null) {
                    statusListener.onError(((RewardAdController) this.adRef.get()).adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
                }
                AdTracker.notifyEvent(1, (AdBase) this.adRef.get(), ((RewardAdController) this.adRef.get()).eventTarget);
                return;
            // This branch changes no flags and calls onShowError on the session rather than
            // onError.
            case 1:
                RewardVideoController rewardAd = (RewardVideoController) this.adRef.get();
                if (rewardAd != null) {
                    rewardAd.reporter.reportShow(error);
                    AdSession adSession = (AdSession) this.listener.value;
                    if (adSession != null) {
                        adSession.onShowError(rewardAd.adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
                    }
                    AdTracker.notifyEvent(1, rewardAd, rewardAd.eventTarget);
                    return;
                }
                return;
            default:
                ((AdRequest) this.adRef.get()).reporter.reportShow(error);
                ExtendedAdListener extendedAdListener = (ExtendedAdListener) this.listener.value;
                if (extendedAdListener != null) {
                    extendedAdListener.onError(((AdRequest) this.adRef.get()).adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
                }
                AdTracker.notifyEvent(1, (AdBase) this.adRef.get(), ((AdRequest) this.adRef.get()).eventTarget);
                return;
        }
    }

    @Override
    public final void onClosed() {
        // Close sends event code 5 in every mode.
        switch (this.mode) {
            // Clearing displayed is what lets RewardAdController.loadAd run again after an ad has
            // been shown.
            case 0:
                ((RewardAdController) this.adRef.get()).displayed = false;
                ExtendedAdListener statusListener = (ExtendedAdListener) this.listener.value;
                if (statusListener != null) {
                    statusListener.onDismissed(((RewardAdController) this.adRef.get()).adData);
                }
                AdTracker.notifyEvent(5, (AdBase) this.adRef.get(), ((RewardAdController) this.adRef.get()).eventTarget);
                return;
            case 1:
                RewardVideoController rewardAd = (RewardVideoController) this.adRef.get();
                if (rewardAd != null) {
                    AdSession adSession = (AdSession) this.listener.value;
                    if (adSession != null) {
                        adSession.onAdClosed(rewardAd.adData);
                    }
                    AdTracker.notifyEvent(5, rewardAd, rewardAd.eventTarget);
                    return;
                }
                return;
            // The splash view is taken out of contentLayout before the listener hears of the
            // dismissal.
            default:
                ((AdRequest) this.adRef.get()).contentLayout.removeView(((AdRequest) this.adRef.get()).splashView);
                ExtendedAdListener extendedAdListener = (ExtendedAdListener) this.listener.value;
                if (extendedAdListener != null) {
                    extendedAdListener.onDismissed(((AdRequest) this.adRef.get()).adData);
                }
                AdTracker.notifyEvent(5, (AdBase) this.adRef.get(), ((AdRequest) this.adRef.get()).eventTarget);
                return;
        }
    }

    @Override
    public final void onDestroy() {
        // Destroy only sends reportClose with the stored ecpm; no listener call and no AdTracker
        // event follow.
        switch (this.mode) {
            case 0:
                ((RewardAdController) this.adRef.get()).reporter.reportClose(((RewardAdController) this.adRef.get()).ecpm);
                return;
            case 1:
                // Only reporter and ecpm are read, and both are reached through the BaseBannerAd
                // type.
                BaseBannerAd rewardAd = (RewardVideoController) this.adRef.get();
                if (rewardAd != null) {
                    rewardAd.reporter.reportClose(rewardAd.ecpm);
                }
                return;
            default:
                ((AdRequest) this.adRef.get()).reporter.reportClose(((AdRequest) this.adRef.get()).ecpm);
                return;
        }
    }

    /**
     * Native load result, cast to RewardAdController whatever the mode. Storing the ad in holder
     * lets showAd find it, and together with loaded it makes isReady true.
     */
    @Override
    public void onLoaded(NativeAd ad) {
        ((RewardAdController) this.adRef.get()).loading = false;
        if (ad != null) {
            ((RewardAdController) this.adRef.get()).reporter.reportLoaded();
            ((RewardAdController) this.adRef.get()).ecpm = ad.getPrice();
            ((RewardAdController) this.adRef.get()).loaded = true;
            ((RewardAdController) this.adRef.get()).holder.value = ad;
            ExtendedAdListener statusListener = (ExtendedAdListener) this.listener.value;
            if (statusListener != null) {
                statusListener.onAdLoaded(((RewardAdController) this.adRef.get()).adData);
            }
        }
        // As with reward video, event code 2 goes out even when the ad is null.
        AdTracker.notifyEvent(2, (AdBase) this.adRef.get(), ((RewardAdController) this.adRef.get()).eventTarget);
    }

    /**
     * Reward grant forwards only to the AdSession, with no reporter call and no AdTracker event.
     * It does nothing when adRef.get() yields null.
     */
    @Override
    public void onReward() {
        BaseBannerAd rewardAd = (RewardVideoController) this.adRef.get();
        if (rewardAd == null) {
            return;
        }
        AdSession adSession = (AdSession) this.listener.value;
        if (adSession != null) {
            adSession.onRewarded(rewardAd.adData);
        }
    }

    /**
     * Splash load result, handled without a mode check, so it expects an AdRequest controller.
     */
    @Override
    public void onLoaded(SplashAd ad) {
        // The container is looked up only for a ready ad; otherwise the ad keeps whatever
        // container it already had.
        if (ad.isReady()) {
            ad.container = (FrameLayout) ((AdRequest) this.adRef.get()).activity.findViewById(R.id.splash_container);
        }
        ((AdRequest) this.adRef.get()).reporter.reportLoaded();
        ((AdRequest) this.adRef.get()).ecpm = ad.getPrice();
        // The adMj entry in params defaults to false when absent, and that value is passed to
        // applyAdDelay.
        AdManager.instance.applyAdDelay(ad, ((AdRequest) this.adRef.get()).params.opt("adMj", Boolean.FALSE).booleanValue());
        ad.activity = ((AdRequest) this.adRef.get()).activity;
        // This adapter, not a new one, is wrapped with code 11 and handed to loadWith after the
        // activity is set.
        ad.loadWith(new AdTaskWrapper(this, 11));
    }

    /**
     * Mode 1 selects the branches that check for a null controller. The listener slot comes from
     * the manager of the controller's RewardVideoAdHolder.
     */
    public AdListenerAdapter(RewardVideoController adController) {
        super(adController, ((RewardVideoAdHolder) adController.adHolder).manager);
        this.mode = 1;
    }
}
