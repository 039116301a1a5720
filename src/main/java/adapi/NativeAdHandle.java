package adapi;

import com.belnotra.ads.AdType;

/**
 * A native ad API object as the platform adapter creates it (MiAdLoader.createNativeAdApi).
 */
public interface NativeAdHandle {

    String getPlacementId();

    AdType getAdType();

    /**
     * Whether a loaded ad may be kept and reloaded for a later show.
     */
    boolean isCacheEnabled();
}
