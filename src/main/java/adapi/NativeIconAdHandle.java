package adapi;

import com.belnotra.ads.AdType;

/**
 * A native icon ad API object as the platform adapter creates it (MiAdLoader.createNativeIconAdApi).
 */
public interface NativeIconAdHandle {

    String getPlacementId();

    AdType getAdType();
}
