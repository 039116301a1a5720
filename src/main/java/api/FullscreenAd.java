package api;

import com.belnotra.ads.AdType;

/**
 * An interstitial API loaded ahead and shown full screen (app.ads2.RewardAdController).
 */
public interface FullscreenAd extends adapi.InterstitialAdHandle {
    void loadAd();

    void showAd();

    boolean isDisplayed();

    boolean isReady();

    AdType getAdType();

    String getPlacementId();
}
