package nativead;

import ads.AdError;
import ads.BannerListener;
import ads.NativeAd;
import ads.NativeLoadListener;

import adreport.AdEventReporter;

import ads.internal.AdManager;

import app.ads.delay.AdTaskWrapper;
import app.ads.delay.InterstitialAdData;
import app.ads.holders.InterstitialAdHolder;
import app.core.OptionalRef;

import device.DeviceUtils;
import event.ViewCache;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.ads.AdType;
import com.belnotra.ads.R;
import com.belnotra.core.tool.MapWrapper;

/**
 * Native interstitial: loads a native ad (command 1779290127, wrapper kind 7); showAd draws it
 * (kind 15) in the grey full-screen overlay MiAdLoader puts in containerHolder, inside the
 * native_v21 layout, whose native_close closes it.
 */
public final class NativeInterstitialAd implements adapi.InterstitialAdHandle, NativeLoadListener, BannerListener {
    public final Activity activity;
    public final MapWrapper options;
    public final InterstitialAdHolder holder;
    public final InterstitialAdData adData;
    /** The hidden overlay frame; empty when no layout slot was found. */
    public OptionalRef containerHolder = OptionalRef.empty();
    public NativeAd ad;
    public AdEventReporter adInfo;
    public double ecpm = -1.0d;
    public boolean loaded = false;
    public boolean showing = false;

    public NativeInterstitialAd(Activity activity, MapWrapper options, InterstitialAdHolder holder, InterstitialAdData adData) {
        this.activity = activity;
        this.options = options;
        this.holder = holder;
        this.adData = adData;
    }

    public AdType getAdType() {
        return this.options.opt("adType", null);
    }

    public String getPlacementId() {
        return this.options.opt("ad_placement_id", "");
    }

    public InterstitialAdHolder getState() {
        return this.holder;
    }

    public boolean isReady() {
        return this.loaded && this.ad != null;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void loadAd() {
        this.adInfo = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
        DeviceUtils.scheduleTask(1779290127, new AdTaskWrapper(this, 7), AdManager.instance.buildAdLabel(getPlacementId()));
    }

    /** Draws the loaded ad in the overlay; without an ad or an overlay it is a show error. */
    public void showAd() {
        Object overlay = this.containerHolder.value;
        if (!isReady() || overlay == null) {
            onError(new AdError(-1, "not ready", "native", overlay == null ? "container missing" : "not loaded"));
            return;
        }
        FrameLayout frame = (FrameLayout) overlay;
        frame.removeAllViews();
        View layout = LayoutInflater.from(this.activity).inflate(R.layout.native_v21, frame, false);
        frame.addView(layout, new FrameLayout.LayoutParams(-1, -2, 17));
        View close = layout.findViewById(R.id.native_close);
        if (close != null) {
            close.setOnClickListener(v -> onClosed());
        }
        ViewGroup adContainer = layout.findViewById(R.id.native_ad_container);
        this.ad.activity = this.activity;
        this.ad.container = adContainer != null ? adContainer : frame;
        this.ad.loadWith(new AdTaskWrapper(this, 15));
    }

    /** Hides the overlay and releases the ad. */
    public void closeAd() {
        Object overlay = this.containerHolder.value;
        if (overlay != null) {
            ((FrameLayout) overlay).setVisibility(View.GONE);
            ((FrameLayout) overlay).removeAllViews();
        }
        if (this.ad != null) {
            this.ad.release();
            this.ad = null;
        }
        this.loaded = false;
        this.showing = false;
    }

    @Override
    public void onLoaded(NativeAd ad) {
        this.ad = ad;
        this.loaded = true;
        this.ecpm = ad.getPrice();
        this.adInfo.reportLoadStart();
        ViewCache.notifyEvent(2, this, getPlacementId());
    }

    @Override
    public void onLoadFailed(AdError error) {
        this.adInfo.reportLoad(error);
        ViewCache.notifyEvent(1, this, getPlacementId());
    }

    @Override
    public void onBannerView(View view) {
        Object overlay = this.containerHolder.value;
        if (overlay != null) {
            ((FrameLayout) overlay).setVisibility(View.VISIBLE);
        }
        this.showing = true;
        this.adInfo.reportShowDuration(this.ecpm);
        ViewCache.notifyEvent(3, this, getPlacementId());
    }

    @Override
    public void onClicked() {
        this.adInfo.recordClick();
        ViewCache.notifyEvent(4, this, getPlacementId());
    }

    @Override
    public void onClosed() {
        closeAd();
        ViewCache.notifyEvent(5, this, getPlacementId());
    }

    @Override
    public void onDestroy() {
        this.adInfo.reportClose(this.ecpm);
    }

    @Override
    public void onError(AdError error) {
        if (this.adInfo != null) {
            this.adInfo.reportShow(error);
        }
        closeAd();
        ViewCache.notifyEvent(1, this, getPlacementId());
    }
}
