package template;

import ads.ActivityAd;
import ads.AdError;

import R.CompositeCallback;

import app.ads.AdEventListener;
import app.ads.delay.NativeAdData;
import app.ads.error.AdErrorCode;
import app.ads.holders.LayoutHolder;
import app.ads.task.AdTaskRunnable;
import app.core.DeferredAction;
import app.core.OptionalRef;

import com.belnotra.ads.factory3.AdContainerFactory;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.core.tool.MapWrapper;

/**
 * Template native: loads an activity ad (command -354721222, wrapper kind 9) and shows it in a
 * frame in layout slot 2 (containerRef), sized by DeferredAction type 6 (half the width, 21% of
 * the height) and loaded through CompositeCallback; closing releases it (AdTaskRunnable type 7).
 * A preload (NativeAdData.request) keeps the loaded ad until a show asks for it.
 */
public final class AdLoadTask extends BaseTemplateAd implements adapi.NativeAdHandle {
    public final MapWrapper options;
    public final NativeAdData adData;
    public final LayoutHolder holder;
    /** The layout params of the ad frame, once computed (DeferredAction type 6). */
    public OptionalRef frameParams = OptionalRef.empty();
    /** The ad frame's content (with a template_container inside). */
    public View adView;

    public AdLoadTask(Activity activity, MapWrapper options, NativeAdData adData, LayoutHolder holder) {
        super(activity, options);
        this.options = options;
        this.adData = adData;
        this.holder = holder;
    }

    public LayoutHolder getState() {
        return this.holder;
    }

    /** Releases the ad and hides its frame; nothing to take down before a load. */
    @Override
    public void closeAd() {
        if (this.adView != null) {
            new AdTaskRunnable(this, 7).run();
        }
        this.showing = false;
    }

    /** The game's close (closeNativeAd): as the player's. */
    @Override
    public void dismissAd() {
        onClosed();
    }

    /** A close takes the ad down, is reported and reaches the listener in the layout holder. */
    @Override
    public void onClosed() {
        super.onClosed();
        this.reporter.reportClose(price());
        Object listener = this.holder.manager.value;
        if (listener != null) {
            ((AdEventListener) listener).onClosed(this.adData);
        }
    }

    /** A load or show error also reaches the listener in the layout holder. */
    @Override
    public void onError(AdError error) {
        super.onError(error);
        Object listener = this.holder.manager.value;
        if (listener != null) {
            ((AdEventListener) listener).onError(this.adData, AdErrorCode.UNKNOWN);
        }
    }

    @Override
    public void onLoaded(ActivityAd ad) {
        super.onLoaded(ad);
        this.adView = newAdFrame(-1);
        // A preload keeps the ad; it shows when a show asks for it.
        if (this.adData.showWhenLoaded) {
            showAd();
        }
    }

    /** Shows the loaded ad; nothing before it is loaded (the load shows it then). */
    @Override
    public void showAd() {
        Object ad = this.adRef.value;
        if (ad == null) {
            return;
        }
        FrameLayout frame = (FrameLayout) this.adView;
        ViewGroup slot = AdContainerFactory.getOrCreateAdLayout(this.activity, 2);
        if (slot == null) {
            onError(new AdError(-1, "no ad layout", "template", "container missing"));
            return;
        }
        FrameLayout container = new FrameLayout(this.activity);
        new DeferredAction(6, this, this.frameParams).accept(new FrameLayout.LayoutParams(-2, -2));
        slot.addView(container, this.frameParams.isPresent() ? (FrameLayout.LayoutParams) this.frameParams.value : new FrameLayout.LayoutParams(-2, -2));
        container.setVisibility(View.GONE);
        this.containerRef.value = container;
        new CompositeCallback(this, container, ad, 0).accept(frame);
    }
}
