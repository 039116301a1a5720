package template;

import ads.ActivityAd;
import ads.ActivityListener;
import ads.ActivityLoadListener;
import ads.AdError;

import adreport.AdEventReporter;

import ads.internal.AdManager;

import app.ads.delay.AdContainerView;
import app.ads.delay.AdTaskWrapper;
import app.ads.holders.BannerAdHolder;
import app.ads.render.AttachStateWatcher;
import app.core.DeferredAction;
import app.core.OptionalRef;

import device.DeviceUtils;
import event.ViewCache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.ads.AdType;
import com.belnotra.ads.R;
import com.belnotra.core.tool.MapWrapper;

/**
 * Template banner: loads an activity ad (command -354721222, wrapper kind 9) and lays it out in the
 * banner container (DeferredAction type 5); when the container is not attached yet, an
 * AttachStateWatcher shows it on attach.
 */
public final class AdViewHolder implements adapi.BannerAdHandle, ActivityLoadListener, ActivityListener {
    public final Activity activity;
    public final MapWrapper extras;
    public final Object container;
    public final BannerAdHolder holder;
    public final ManagerHolder managerHolder = new ManagerHolder();
    /** The loaded activity ad. */
    public final OptionalRef adRef = OptionalRef.empty();
    /** The frame the ad is drawn in (with a template_container inside). */
    public final OptionalRef containerRef = OptionalRef.empty();
    /** The banner container (an AdContainerView). */
    public final View adView;
    public boolean showing = false;
    public AdEventReporter adInfo;

    public AdViewHolder(Activity activity, MapWrapper extras, AdContainerView container, BannerAdHolder holder) {
        this.activity = activity;
        this.extras = extras;
        this.container = container;
        this.holder = holder;
        this.adView = container;
    }

    public AdType getAdType() {
        return this.extras.opt("adType", null);
    }

    public String getPlacementId() {
        return this.extras.opt("ad_placement_id", "");
    }

    public BannerAdHolder getState() {
        return this.holder;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void loadAd() {
        this.adInfo = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
        DeviceUtils.scheduleTask(-354721222, new AdTaskWrapper(this, 9), AdManager.instance.buildAdLabel(getPlacementId()));
    }

    /** Removes the banner and releases the ad. */
    public void closeAd() {
        Object ad = this.adRef.value;
        if (ad != null) {
            ((ActivityAd) ad).release();
        }
        this.adRef.value = null;
        ((ViewGroup) this.adView).removeAllViews();
        this.showing = false;
    }

    @Override
    public void onLoaded(ActivityAd ad) {
        this.adRef.value = ad;
        this.adInfo.reportLoadStart();
        ViewCache.notifyEvent(2, this, getPlacementId());
        FrameLayout frame = new FrameLayout(this.activity);
        FrameLayout templateContainer = new FrameLayout(this.activity);
        templateContainer.setId(R.id.template_container);
        frame.addView(templateContainer, new FrameLayout.LayoutParams(-1, -2));
        frame.setVisibility(View.GONE);
        this.containerRef.value = frame;
        if (this.adView.isAttachedToWindow()) {
            this.containerRef.ifPresent(new DeferredAction(5, this, ad));
        } else {
            this.adView.addOnAttachStateChangeListener(new AttachStateWatcher(this));
        }
    }

    @Override
    public void onActivityView(View view) {
        this.showing = true;
        this.adInfo.reportShowDuration(-1.0d);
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
        this.adInfo.reportClose(-1.0d);
    }

    /** A load error (before any ad) or a show error. */
    @Override
    public void onError(AdError error) {
        if (this.adRef.isPresent()) {
            this.adInfo.reportShow(error);
            closeAd();
        } else {
            this.adInfo.reportLoad(error);
        }
        ViewCache.notifyEvent(1, this, getPlacementId());
    }
}
