package adapi;

import com.belnotra.ads.AdType;

/**
 * A self-render ad API object as the platform adapter creates it (MiAdLoader.createSelfRenderAdApi).
 */
public interface SelfRenderAdHandle {

    String getPlacementId();

    AdType getAdType();

    /**
     * Whether the placement is served by bidding. False by default.
     */
    default boolean isBidding() {
        return false;
    }

    /**
     * Tells the listener that the ad failed. Nothing to report by default.
     */
    default void reportFailure() {
    }
}
