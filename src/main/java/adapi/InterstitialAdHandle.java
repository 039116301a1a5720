package adapi;

import com.belnotra.ads.AdType;

/**
 * An interstitial ad API object as the platform adapter creates it (MiAdLoader.createInterstitialAdApi).
 */
public interface InterstitialAdHandle {

    String getPlacementId();

    AdType getAdType();

    /**
     * The API's state holder (its listener slot); none by default.
     */
    default Object getState() {
        return null;
    }

    /**
     * Tells the listener that the ad failed to show. Nothing to report by default.
     */
    default void reportDisplayError() {
    }

    /**
     * Tells the listener that the ad failed. Nothing to report by default.
     */
    default void reportFailure() {
    }

    /**
     * Whether a loaded ad may be kept and reloaded for a later show. False by default.
     */
    default boolean isCacheEnabled() {
        return false;
    }

    /**
     * Whether the placement is served by bidding. False by default.
     */
    default boolean isBidding() {
        return false;
    }

    /**
     * Loads the ad. A format the adapter does not serve reports a failure.
     */
    default void loadAd() {
        reportFailure();
    }

    /**
     * Shows the loaded ad. A format the adapter does not serve reports a display error.
     */
    default void showAd() {
        reportDisplayError();
    }

    default boolean isShowing() {
        return false;
    }
}
