package adapi;

import com.belnotra.ads.AdType;

/**
 * A banner ad API object as the platform adapter creates it (MiAdLoader.createBannerAdApi).
 */
public interface BannerAdHandle {

    String getPlacementId();

    AdType getAdType();

    /**
     * The API's state holder (its listener slot); none by default.
     */
    default Object getState() {
        return null;
    }

    /**
     * Tells the listener that the ad failed to load. Nothing to report by default.
     */
    default void reportError() {
    }

    /**
     * Tells the listener that the ad failed. Nothing to report by default.
     */
    default void reportFailure() {
    }

    /**
     * Loads and shows the banner. A format the adapter does not serve reports a load error.
     */
    default void loadAd() {
        reportError();
    }
}
