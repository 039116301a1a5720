package template;

import ads.ActivityAd;
import ads.ActivityListener;
import ads.ActivityLoadListener;
import ads.AdError;

import adreport.AdEventReporter;

import ads.internal.AdManager;

import app.ads.delay.AdTaskWrapper;
import app.ads.delay.InterstitialAdData;
import app.ads.holders.InterstitialAdHolder;
import app.ads.task.AdTaskRunnable;
import app.ads.view.AdEventCallback;
import app.core.OptionalRef;

import device.DeviceUtils;
import event.ViewCache;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.belnotra.ads.AdType;
import com.belnotra.ads.R;
import com.belnotra.core.tool.MapWrapper;

/**
 * Template interstitial: loads an activity ad (command -354721222, wrapper kind 9); showAd puts
 * it full screen into layout slot 3 (AdEventCallback type 13, DeferredAction type 7); closing
 * removes it (AdTaskRunnable type 9).
 */
public final class AdShowTask implements adapi.InterstitialAdHandle, ActivityLoadListener, ActivityListener {
    public final Activity activity;
    public final MapWrapper extras;
    public final InterstitialAdData adData;
    public final InterstitialAdHolder holder;
    public final ManagerHolder managerHolder = new ManagerHolder();
    /** The loaded activity ad. */
    public final OptionalRef adRef = OptionalRef.empty();
    /** The full-screen frame the ad is drawn in (with a template_container inside). */
    public final OptionalRef containerRef = OptionalRef.empty();
    public boolean showing = false;
    public AdEventReporter adInfo;

    public AdShowTask(Activity activity, MapWrapper extras, InterstitialAdData adData, InterstitialAdHolder holder) {
        this.activity = activity;
        this.extras = extras;
        this.adData = adData;
        this.holder = holder;
    }

    public AdType getAdType() {
        return this.extras.opt("adType", null);
    }

    public String getPlacementId() {
        return this.extras.opt("ad_placement_id", "");
    }

    public InterstitialAdHolder getState() {
        return this.holder;
    }

    public boolean isReady() {
        return this.adRef.isPresent();
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void loadAd() {
        this.adInfo = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
        DeviceUtils.scheduleTask(-354721222, new AdTaskWrapper(this, 9), AdManager.instance.buildAdLabel(getPlacementId()));
    }

    /** Shows the loaded ad; nothing happens before one is loaded. */
    public void showAd() {
        if (!this.containerRef.isPresent()) {
            FrameLayout frame = new FrameLayout(this.activity);
            FrameLayout templateContainer = new FrameLayout(this.activity);
            templateContainer.setId(R.id.template_container);
            frame.addView(templateContainer, new FrameLayout.LayoutParams(-1, -1));
            this.containerRef.value = frame;
        }
        this.adRef.ifPresent(new AdEventCallback(this, 13));
    }

    @Override
    public void onLoaded(ActivityAd ad) {
        this.adRef.value = ad;
        this.adInfo.reportLoadStart();
        ViewCache.notifyEvent(2, this, getPlacementId());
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
        new AdTaskRunnable(this, 9).run();
        this.containerRef.value = null;
        this.showing = false;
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
            onClosed();
        } else {
            this.adInfo.reportLoad(error);
            ViewCache.notifyEvent(1, this, getPlacementId());
        }
    }
}
