package adapi;

import com.belnotra.ads.AdType;

/**
 * An ad API object as the platform adapter creates it (MiAdLoader.createBannerAdApi).
 */
public interface BannerAdHandle {

    String getPlacementId();

    AdType getAdType();
}
