package nativead;

import ads.AdError;
import ads.BannerListener;
import ads.NativeAd;
import ads.NativeLoadListener;

import adapi.BaseAdHandle;

import app.ads.delay.AdTaskWrapper;
import app.core.OptionalRef;

import event.AdTracker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belnotra.core.tool.MapWrapper;

/**
 * Shared part of the native ads: loads a native ad (command 1779290127, wrapper kind 7), draws it
 * (kind 15) in the view containerHolder holds, shows that view on onBannerView and hides it again
 * on close.
 */
public abstract class BaseNativeAd extends BaseAdHandle implements NativeLoadListener, BannerListener {
    public final MapWrapper options;
    /** The view the ad is shown in; what it is depends on the subclass. */
    public OptionalRef containerHolder = OptionalRef.empty();
    public NativeAd ad;
    public double ecpm = -1.0d;

    protected BaseNativeAd(Activity activity, MapWrapper options) {
        super(activity, options);
        this.options = options;
    }

    @Override
    protected double price() {
        return this.ecpm;
    }

    /** The group in the container view that the ad is drawn in; the view itself by default. */
    protected ViewGroup adContainer(View view) {
        return (ViewGroup) view;
    }

    public void loadAd() {
        scheduleLoad(1779290127, 7);
    }

    /** Draws the loaded ad (kind 15), in container when there is one. */
    protected final void drawAd(ViewGroup container) {
        this.ad.activity = this.activity;
        if (container != null) {
            this.ad.container = container;
        }
        this.ad.loadWith(new AdTaskWrapper(this, 15));
    }

    /** Hides and empties the container view and releases the ad. */
    @Override
    public void closeAd() {
        Object view = this.containerHolder.value;
        if (view != null) {
            ((View) view).setVisibility(View.GONE);
            ViewGroup adContainer = adContainer((View) view);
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
        reportLoaded();
    }

    @Override
    public void onLoadFailed(AdError error) {
        reportLoadError(error);
    }

    @Override
    public void onBannerView(View view) {
        Object container = this.containerHolder.value;
        if (container != null) {
            ((View) container).setVisibility(View.VISIBLE);
        }
        reportShown();
    }

    /** A show error; without a load there is no reporter yet. */
    @Override
    public void onError(AdError error) {
        if (this.reporter != null) {
            this.reporter.reportShow(error);
        }
        closeAd();
        notifyEvent(AdTracker.ERROR);
    }
}
