package adapi;

import com.belnotra.ads.AdType;

/**
 * An ad API object as the platform adapter creates it (MiAdLoader.createRewardVideoAdApi).
 */
public interface RewardAdHandle {

    String getPlacementId();

    AdType getAdType();
}
