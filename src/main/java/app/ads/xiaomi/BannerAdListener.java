/*
 * Receives load and show callbacks for one XiaomiBannerAd, which it reaches through the Reference
 * kept by WeakAdHolder. Most callbacks report to the ad's AdEventReporter, forward to the
 * AdLoadListener in listener when one is set, and log to AdTracker with codes 1 load failed, 2
 * loaded, 3 shown, 4 clicked and 5 closed. onLoaded stores, prices and lays out the ad, and later
 * reports use that price through ecpm.
 */
package app.ads.xiaomi;

import ads.AdError;
import ads.InterstitialAd;
import ads.InterstitialLoadListener;
import ads.ShowListener;

import app.ads.delay.AdContainerView;
import app.ads.delay.AdInfo;
import app.ads.factory.AdFactoryCompanion;
import app.ads.factory.AdLoadListener;
import app.ads.holders.XiaomiBannerAdHolder;
import app.ads.listeners.WeakAdHolder;
import app.ads.view.AdEventCallback;
import R.CompositeCallback;
import event.AdTracker;

import com.belnotra.ads.LeyunAds;
import com.belnotra.core.tool.Enhance;
import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

import java.lang.ref.Reference;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class BannerAdListener extends WeakAdHolder implements InterstitialLoadListener, ShowListener {
    public BannerAdListener(XiaomiBannerAd ad) {
        // The ad's holder is cast to XiaomiBannerAdHolder to supply its manager, so the ad must
        // carry that holder type.
        super(ad, ((XiaomiBannerAdHolder) ad.holder).manager);
    }

    @Override
    public final void onError(AdError adError) {
        // Show failure is reported as a show error, and the banner is torn down before the caller
        // hears of it; no AdTracker event follows.
        Reference ad = this.adRef;
        ((XiaomiBannerAd) ad.get()).reporter.reportShow(adError);
        ((XiaomiBannerAd) ad.get()).clearBanner();
        if (listener.value != null) {
            ((AdLoadListener) listener.value).onError(((XiaomiBannerAd) this.adRef.get()).container, MiAdLoader.buildXiaomiAdapterError(adError.code, adError.message));
        }
    }

    @Override
    public final void onLoadFailed(AdError adError) {
        Reference ad = this.adRef;
        ((XiaomiBannerAd) ad.get()).reporter.reportLoad(adError);
        // A load failure leaves the container as it is, and the forwarded error carries the
        // message in both text slots.
        if (listener.value != null) {
            ((AdLoadListener) listener.value).onError(((XiaomiBannerAd) this.adRef.get()).container, MiAdLoader.buildXiaomiAdapterError(adError.code, adError.message, adError.message));
        }
        AdTracker.notifyEvent(1, (AdInfo) ad.get(), ((XiaomiBannerAd) ad.get()).placementId);
    }

    @Override
    public final void onLoaded(InterstitialAd interstitialAd) {
        // Storing the ad first lets clearBanner release it later, and its price becomes the ecpm
        // used in the shown and close reports.
        Reference ad = this.adRef;
        ((XiaomiBannerAd) ad.get()).loadedAd.value = interstitialAd;
        ((XiaomiBannerAd) ad.get()).reporter.reportLoaded();
        ((XiaomiBannerAd) ad.get()).ecpm = interstitialAd.getPrice();
        // An outer frame replaces whatever the container held and fills it completely; -1 is
        // MATCH_PARENT.
        FrameLayout frameLayout = new FrameLayout(((XiaomiBannerAd) ad.get()).activity);
        ((AdContainerView) ((XiaomiBannerAd) ad.get()).container).removeAllViews();
        ((AdContainerView) ((XiaomiBannerAd) ad.get()).container).setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        ((AdContainerView) ((XiaomiBannerAd) ad.get()).container).addView(frameLayout, new FrameLayout.LayoutParams(-1, -1));
        // The inner frame spans the width and wraps its height (-2 is WRAP_CONTENT); it is handed,
        // together with the ad, to the show step below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        FrameLayout frameLayout2 = new FrameLayout(((XiaomiBannerAd) ad.get()).activity);
        // Gravity 49 is TOP | CENTER_HORIZONTAL and 81 is BOTTOM | CENTER_HORIZONTAL, so the
        // banner location setting picks top or bottom, centred either way.
        if (LeyunAds.getInstance().getBannerLocation()) {
            layoutParams.gravity = 49;
        } else {
            layoutParams.gravity = 81;
        }
        // Orientation 2 is landscape, where the banner is held to half the display width, e.g. a
        // 2400 px display gives 1200.
        if (((XiaomiBannerAd) ad.get()).activity.getResources().getConfiguration().orientation == 2) {
            layoutParams.width = (int) (((float) ((XiaomiBannerAd) ad.get()).activity.getWindowManager().getDefaultDisplay().getWidth()) * 0.5f);
        }
        frameLayout.addView(frameLayout2, layoutParams);
        Activity activity = ((XiaomiBannerAd) ad.get()).activity;
        View view = AdFactoryCompanion.getRootView(activity);
        if (view != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        }
        // The show step for the ad and the inner frame runs inside Enhance.tryCatchRun, with an
        // AdEventCallback passed alongside it.
        Enhance.tryCatchRun(new CompositeCallback(this, interstitialAd, frameLayout2, 2), new AdEventCallback(this, 11));
        AdTracker.notifyEvent(2, (AdInfo) ad.get(), ((XiaomiBannerAd) ad.get()).placementId);
    }

    @Override
    public final void onShown() {
        Reference ad = this.adRef;
        ((XiaomiBannerAd) ad.get()).reporter.reportShown(((XiaomiBannerAd) ad.get()).ecpm);
        // ecpm here is the price set in onLoaded, or -1.0 if no load has set it.
        if (listener.value != null) {
            ((AdLoadListener) listener.value).onAdShow(((XiaomiBannerAd) this.adRef.get()).container);
        }
        AdTracker.notifyEvent(3, (AdInfo) ad.get(), ((XiaomiBannerAd) ad.get()).placementId);
    }

    @Override
    public final void onClicked() {
        Reference ad = this.adRef;
        ((XiaomiBannerAd) ad.get()).reporter.recordClick();
        ((XiaomiBannerAd) ad.get()).clearBanner();
        if (listener.value != null) {
            ((AdLoadListener) listener.value).onAdClicked(((XiaomiBannerAd) this.adRef.get()).container);
        }
        AdTracker.notifyEvent(4, (AdInfo) ad.get(), ((XiaomiBannerAd) ad.get()).placementId);
    }

    @Override
    public final void onClosed() {
        Reference ad = this.adRef;
        ((XiaomiBannerAd) ad.get()).reporter.getClass();
        ((XiaomiBannerAd) ad.get()).clearBanner();
        if (listener.value != null) {
            ((AdLoadListener) listener.value).onAdClose(((XiaomiBannerAd) this.adRef.get()).container);
        }
        AdTracker.notifyEvent(5, (AdInfo) ad.get(), ((XiaomiBannerAd) ad.get()).placementId);
    }

    @Override
    public final void onDestroy() {
        // Only the close report with the stored ecpm happens here; there is no teardown,
        // forwarding or AdTracker event.
        Reference ad = this.adRef;
        ((XiaomiBannerAd) ad.get()).reporter.reportClose(((XiaomiBannerAd) ad.get()).ecpm);
    }
}
