package nativead;

import ads.AdError;
import ads.BannerListener;
import ads.NativeAd;
import ads.NativeLoadListener;

import adreport.AdEventReporter;

import ads.internal.AdManager;

import app.ads.delay.AdContainerView;
import app.ads.delay.AdTaskWrapper;
import app.ads.holders.BannerAdHolder;
import app.ads.view.AdViewHolder;
import app.core.OptionalRef;

import device.DeviceUtils;
import event.ViewCache;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnotra.ads.AdType;
import com.belnotra.ads.R;
import com.belnotra.core.tool.MapWrapper;

/**
 * Native banner: bindLayout puts the banner layout (native_banner_v31) into the banner container,
 * hidden; loadAd loads a native ad (command 1779290127, wrapper kind 7) and shows it in the
 * layout's native_ad_container (kind 15); native_close closes it.
 */
public final class NativeBannerAd implements adapi.BannerAdHandle, AdViewHolder, NativeLoadListener, BannerListener {
    public final Activity activity;
    public final MapWrapper options;
    public final BannerAdHolder holder;
    public final AdContainerView container;
    /** The bound layout. */
    public final OptionalRef containerHolder = OptionalRef.empty();
    public NativeAd ad;
    public AdEventReporter adInfo;
    public double ecpm = -1.0d;
    public boolean showing = false;

    public NativeBannerAd(Activity activity, MapWrapper options, BannerAdHolder holder, AdContainerView container) {
        this.activity = activity;
        this.options = options;
        this.holder = holder;
        this.container = container;
    }

    public AdType getAdType() {
        return this.options.opt("adType", null);
    }

    public String getPlacementId() {
        return this.options.opt("ad_placement_id", "");
    }

    public BannerAdHolder getState() {
        return this.holder;
    }

    public boolean isShowing() {
        return this.showing;
    }

    @Override
    public Object bindLayout(int layoutId) {
        ViewGroup parent = (ViewGroup) this.container;
        View layout = LayoutInflater.from(this.activity).inflate(layoutId, parent, false);
        layout.setVisibility(View.GONE);
        View close = layout.findViewById(R.id.native_close);
        if (close != null) {
            close.setOnClickListener(v -> clearBanner());
        }
        parent.addView(layout);
        this.containerHolder.value = layout;
        return layout;
    }

    public void loadAd() {
        this.adInfo = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
        DeviceUtils.scheduleTask(1779290127, new AdTaskWrapper(this, 7), AdManager.instance.buildAdLabel(getPlacementId()));
    }

    /** Hides the banner layout and releases the ad. */
    public void clearBanner() {
        Object layout = this.containerHolder.value;
        if (layout != null) {
            ((View) layout).setVisibility(View.GONE);
            ViewGroup adContainer = ((View) layout).findViewById(R.id.native_ad_container);
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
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
        Object layout = this.containerHolder.value;
        ad.activity = this.activity;
        if (layout != null) {
            ad.container = ((View) layout).findViewById(R.id.native_ad_container);
        }
        ad.loadWith(new AdTaskWrapper(this, 15));
    }

    @Override
    public void onLoadFailed(AdError error) {
        this.adInfo.reportLoad(error);
        ViewCache.notifyEvent(1, this, getPlacementId());
    }

    @Override
    public void onBannerView(View view) {
        Object layout = this.containerHolder.value;
        if (layout != null) {
            ((View) layout).setVisibility(View.VISIBLE);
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
        clearBanner();
        ViewCache.notifyEvent(5, this, getPlacementId());
    }

    @Override
    public void onDestroy() {
        this.adInfo.reportClose(this.ecpm);
    }

    @Override
    public void onError(AdError error) {
        this.adInfo.reportShow(error);
        clearBanner();
        ViewCache.notifyEvent(1, this, getPlacementId());
    }
}
