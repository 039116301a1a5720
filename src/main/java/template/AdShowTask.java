package template;

import ads.ActivityAd;
import ads.AdError;

import app.ads.delay.InterstitialAdData;
import app.ads.holders.InterstitialAdHolder;
import app.ads.task.AdTaskRunnable;
import app.ads.view.AdEventCallback;

import android.app.Activity;
import android.view.View;

import com.belnotra.core.tool.MapWrapper;
import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

/**
 * Template interstitial: loads an activity ad (command -354721222, wrapper kind 9); showAd puts
 * it full screen into layout slot 3 (AdEventCallback type 13, DeferredAction type 7); closing
 * removes it (AdTaskRunnable type 9). containerRef holds the full-screen frame while shown. Its
 * InterstitialAdData hears the load, the show, the close and load errors.
 */
public final class AdShowTask extends BaseTemplateAd implements adapi.InterstitialAdHandle {
    public final MapWrapper extras;
    public final InterstitialAdData adData;
    public final InterstitialAdHolder holder;

    public AdShowTask(Activity activity, MapWrapper extras, InterstitialAdData adData, InterstitialAdHolder holder) {
        super(activity, extras);
        this.extras = extras;
        this.adData = adData;
        this.holder = holder;
    }

    public InterstitialAdHolder getState() {
        return this.holder;
    }

    public boolean isReady() {
        return this.adRef.isPresent();
    }

    /** Shows the loaded ad; nothing happens before one is loaded. */
    public void showAd() {
        if (!this.containerRef.isPresent()) {
            this.containerRef.value = newAdFrame(-1);
        }
        this.adRef.ifPresent(new AdEventCallback(this, 13));
    }

    /** Removes the frame and releases the ad. */
    @Override
    public void closeAd() {
        new AdTaskRunnable(this, 9).run();
        this.containerRef.value = null;
        this.showing = false;
    }

    @Override
    public void onLoaded(ActivityAd ad) {
        super.onLoaded(ad);
        this.adData.onAdLoaded(this.adData);
    }

    @Override
    public void onActivityView(View view) {
        super.onActivityView(view);
        this.adData.onDisplayed(this.adData);
    }

    @Override
    public void onClosed() {
        super.onClosed();
        this.adData.onDismissed(this.adData);
    }

    /**
     * A load error (before any ad) or a show error; unlike the other template ads, a show error
     * is reported as a close (code 5), not as an error.
     */
    @Override
    public void onError(AdError error) {
        if (this.adRef.isPresent()) {
            this.reporter.reportShow(error);
            onClosed();
        } else {
            reportLoadError(error);
            this.adData.onError(this.adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
        }
    }
}
