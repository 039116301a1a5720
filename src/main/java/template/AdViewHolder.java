package template;

import ads.ActivityAd;

import app.ads.delay.AdContainerView;
import app.ads.holders.BannerAdHolder;
import app.ads.render.AttachStateWatcher;
import app.core.DeferredAction;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.core.tool.MapWrapper;

/**
 * Template banner: loads an activity ad (command -354721222, wrapper kind 9) and lays it out in the
 * banner container (DeferredAction type 5); when the container is not attached yet, an
 * AttachStateWatcher shows it on attach.
 */
public final class AdViewHolder extends BaseTemplateAd implements adapi.BannerAdHandle {
    public final MapWrapper extras;
    public final Object container;
    public final BannerAdHolder holder;
    /** The banner container (an AdContainerView). */
    public final View adView;

    public AdViewHolder(Activity activity, MapWrapper extras, AdContainerView container, BannerAdHolder holder) {
        super(activity, extras);
        this.extras = extras;
        this.container = container;
        this.holder = holder;
        this.adView = container;
    }

    public BannerAdHolder getState() {
        return this.holder;
    }

    /** Removes the banner and releases the ad. */
    @Override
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
        super.onLoaded(ad);
        FrameLayout frame = newAdFrame(-2);
        frame.setVisibility(View.GONE);
        this.containerRef.value = frame;
        if (this.adView.isAttachedToWindow()) {
            this.containerRef.ifPresent(new DeferredAction(5, this, ad));
        } else {
            this.adView.addOnAttachStateChangeListener(new AttachStateWatcher(this));
        }
    }
}
