package adapi;

import com.belnotra.ads.AdType;

/**
 * A native ad API object as the platform adapter creates it (MiAdLoader.createNativeAdApi).
 */
public interface NativeAdHandle {

    String getPlacementId();

    AdType getAdType();

    /**
     * The API's state holder (its listener slot); none by default.
     */
    default Object getState() {
        return null;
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
     * Tells the listener that the ad failed to load. Nothing to report by default.
     */
    default void reportError() {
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
     * Loads the ad, which shows once loaded when a show asked for it (NativeAdData.show). A format
     * the adapter does not serve reports an error.
     */
    default void loadAd() {
        reportError();
    }

    /**
     * Shows the ad a load keeps (a preload), once it is loaded; loads it by default.
     */
    default void showAd() {
        loadAd();
    }

    /**
     * Removes the shown ad. Nothing is shown by default.
     */
    default void dismissAd() {
    }

    default boolean isShowing() {
        return false;
    }
}
