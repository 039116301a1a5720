package nativead;

import ads.AdError;
import ads.NativeAd;

import app.ads.delay.InterstitialAdData;
import app.ads.holders.InterstitialAdHolder;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belnotra.ads.R;
import com.belnotra.core.tool.MapWrapper;
import com.belnotra.xiaomiAdapter.ad.MiAdLoader;

/**
 * Native interstitial: loads a native ad (command 1779290127, wrapper kind 7); showAd draws it
 * (kind 15) in the grey full-screen overlay MiAdLoader puts in containerHolder (left empty when no
 * layout slot was found), inside the native_v21 layout, whose native_close closes it. Its
 * InterstitialAdData hears the load, the show, the close and errors.
 */
public final class NativeInterstitialAd extends BaseNativeAd implements adapi.InterstitialAdHandle {
    public final InterstitialAdHolder holder;
    public final InterstitialAdData adData;
    public boolean loaded = false;

    public NativeInterstitialAd(Activity activity, MapWrapper options, InterstitialAdHolder holder, InterstitialAdData adData) {
        super(activity, options);
        this.holder = holder;
        this.adData = adData;
    }

    public InterstitialAdHolder getState() {
        return this.holder;
    }

    public boolean isReady() {
        return this.loaded && this.ad != null;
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
        frame.addView(layout, new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER));
        View close = layout.findViewById(R.id.native_close);
        if (close != null) {
            close.setOnClickListener(v -> onClosed());
        }
        ViewGroup adContainer = layout.findViewById(R.id.native_ad_container);
        drawAd(adContainer != null ? adContainer : frame);
    }

    /** Hides the overlay and releases the ad. */
    @Override
    public void closeAd() {
        super.closeAd();
        this.loaded = false;
    }

    @Override
    public void onLoaded(NativeAd ad) {
        this.loaded = true;
        super.onLoaded(ad);
        this.adData.onAdLoaded(this.adData);
    }

    @Override
    public void onLoadFailed(AdError error) {
        super.onLoadFailed(error);
        this.adData.onError(this.adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
    }

    @Override
    public void onBannerView(View view) {
        super.onBannerView(view);
        this.adData.onDisplayed(this.adData);
    }

    @Override
    public void onClosed() {
        super.onClosed();
        this.adData.onDismissed(this.adData);
    }

    @Override
    public void onError(AdError error) {
        super.onError(error);
        this.adData.onError(this.adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message, error.message));
    }
}
