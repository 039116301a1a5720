package nativead;

import ads.AdError;
import ads.BannerListener;
import ads.NativeAd;
import ads.NativeLoadListener;

import adreport.AdEventReporter;

import ads.internal.AdManager;

import app.ads.delay.AdTaskWrapper;
import app.core.OptionalRef;

import com.belnotra.ads.factory3.AdContainerFactory;

import device.DeviceUtils;
import event.ViewCache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

/**
 * Native float icon: loads a native ad (command 1779290127, wrapper kind 7) and shows it (kind 15)
 * in a small frame at the top end of layout slot 1.
 */
public final class FloatIconAd implements adapi.FloatIconAdHandle, NativeLoadListener, BannerListener {
    public final Activity activity;
    public final MapWrapper options;
    /** The icon frame, created with the first load; empty when no layout slot was found. */
    public final OptionalRef containerHolder = OptionalRef.empty();
    public NativeAd ad;
    public AdEventReporter adInfo;
    public double ecpm = -1.0d;
    public boolean showing = false;

    public FloatIconAd(Activity activity, MapWrapper options) {
        this.activity = activity;
        this.options = options;
    }

    public AdType getAdType() {
        return this.options.opt("adType", null);
    }

    public String getPlacementId() {
        return this.options.opt("ad_placement_id", "");
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void loadAd() {
        if (!this.containerHolder.isPresent()) {
            ViewGroup slot = AdContainerFactory.getOrCreateAdLayout(this.activity, 1);
            if (slot != null) {
                FrameLayout frame = new FrameLayout(this.activity);
                frame.setVisibility(View.GONE);
                slot.addView(frame, new FrameLayout.LayoutParams(-2, -2, 48 | 8388613));
                this.containerHolder.value = frame;
            }
        }
        this.adInfo = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
        DeviceUtils.scheduleTask(1779290127, new AdTaskWrapper(this, 7), AdManager.instance.buildAdLabel(getPlacementId()));
    }

    /** Hides the icon and releases the ad. */
    public void closeAd() {
        Object frame = this.containerHolder.value;
        if (frame != null) {
            ((FrameLayout) frame).setVisibility(View.GONE);
            ((FrameLayout) frame).removeAllViews();
        }
        if (this.ad != null) {
            this.ad.release();
            this.ad = null;
        }
        this.showing = false;
    }

    @Override
    public void onLoaded(NativeAd ad) {
        this.ad = ad;
        this.ecpm = ad.getPrice();
        this.adInfo.reportLoadStart();
        ViewCache.notifyEvent(2, this, getPlacementId());
        Object frame = this.containerHolder.value;
        if (frame == null) {
            onError(new AdError(-1, "no ad layout", "native", "container missing"));
            return;
        }
        ad.activity = this.activity;
        ad.container = (FrameLayout) frame;
        ad.loadWith(new AdTaskWrapper(this, 15));
    }

    @Override
    public void onLoadFailed(AdError error) {
        this.adInfo.reportLoad(error);
        ViewCache.notifyEvent(1, this, getPlacementId());
    }

    @Override
    public void onBannerView(View view) {
        Object frame = this.containerHolder.value;
        if (frame != null) {
            ((FrameLayout) frame).setVisibility(View.VISIBLE);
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
        this.adInfo.reportShow(error);
        closeAd();
        ViewCache.notifyEvent(1, this, getPlacementId());
    }
}
