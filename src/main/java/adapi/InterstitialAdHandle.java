package adapi;

import com.belnotra.ads.AdType;

/**
 * An ad API object as the platform adapter creates it (MiAdLoader.createInterstitialAdApi).
 */
public interface InterstitialAdHandle {

    String getPlacementId();

    AdType getAdType();
}
