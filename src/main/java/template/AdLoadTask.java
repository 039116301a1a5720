package template;

import ads.ActivityAd;
import ads.ActivityListener;
import ads.ActivityLoadListener;
import ads.AdError;

import adreport.AdEventReporter;

import ads.internal.AdManager;

import R.CompositeCallback;

import app.ads.delay.AdTaskWrapper;
import app.ads.delay.NativeAdData;
import app.ads.holders.LayoutHolder;
import app.ads.task.AdTaskRunnable;
import app.core.DeferredAction;
import app.core.OptionalRef;

import com.belnotra.ads.factory3.AdContainerFactory;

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
 * Template native: loads an activity ad (command -354721222, wrapper kind 9) and shows it in a
 * frame in layout slot 2, sized by DeferredAction type 6 (half the width, 21% of the height) and
 * loaded through CompositeCallback; closing releases it (AdTaskRunnable type 7).
 */
public final class AdLoadTask implements adapi.NativeAdHandle, ActivityLoadListener, ActivityListener {
    public final Activity activity;
    public final MapWrapper options;
    public final NativeAdData adData;
    public final LayoutHolder holder;
    public final ManagerHolder managerHolder = new ManagerHolder();
    /** The layout params of the ad frame, once computed (DeferredAction type 6). */
    public OptionalRef optionalView = OptionalRef.empty();
    /** The loaded activity ad. */
    public final OptionalRef adRef = OptionalRef.empty();
    /** The frame in slot 2 the ad is shown in. */
    public final OptionalRef containerRef = OptionalRef.empty();
    /** The ad frame's content (with a template_container inside). */
    public View adView;
    public boolean showing = false;
    public AdEventReporter adInfo;

    public AdLoadTask(Activity activity, MapWrapper options, NativeAdData adData, LayoutHolder holder) {
        this.activity = activity;
        this.options = options;
        this.adData = adData;
        this.holder = holder;
    }

    public AdType getAdType() {
        return this.options.opt("adType", null);
    }

    public String getPlacementId() {
        return this.options.opt("ad_placement_id", "");
    }

    public LayoutHolder getState() {
        return this.holder;
    }

    public boolean isShowing() {
        return this.showing;
    }

    public void loadAd() {
        this.adInfo = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
        DeviceUtils.scheduleTask(-354721222, new AdTaskWrapper(this, 9), AdManager.instance.buildAdLabel(getPlacementId()));
    }

    public void closeAd() {
        new AdTaskRunnable(this, 7).run();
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
        frame.addView(templateContainer, new FrameLayout.LayoutParams(-1, -1));
        this.adView = frame;
        ViewGroup slot = AdContainerFactory.getOrCreateAdLayout(this.activity, 2);
        if (slot == null) {
            onError(new AdError(-1, "no ad layout", "template", "container missing"));
            return;
        }
        FrameLayout container = new FrameLayout(this.activity);
        new DeferredAction(6, this, this.optionalView).accept(new FrameLayout.LayoutParams(-2, -2));
        slot.addView(container, this.optionalView.isPresent() ? (FrameLayout.LayoutParams) this.optionalView.value : new FrameLayout.LayoutParams(-2, -2));
        container.setVisibility(View.GONE);
        this.containerRef.value = container;
        new CompositeCallback(this, container, ad, 0).accept(frame);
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
