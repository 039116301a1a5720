package adapi;

import com.belnotra.ads.AdType;

/**
 * An ad API object as the platform adapter creates it (MiAdLoader.createSelfRenderAdApi).
 */
public interface SelfRenderAdHandle {

    String getPlacementId();

    AdType getAdType();
}
