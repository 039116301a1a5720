package adapi;

import com.belnotra.ads.AdType;

/**
 * A float icon ad API object as the platform adapter creates it (MiAdLoader.createFloatIconAdApi).
 */
public interface FloatIconAdHandle {

    String getPlacementId();

    AdType getAdType();
}
