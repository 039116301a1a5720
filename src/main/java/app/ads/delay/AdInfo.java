package app.ads.delay;

import com.belnotra.ads.AdType;

/**
 * One ad as the listeners and trackers see it: its type and its placement id.
 */
public interface AdInfo {

    AdType getAdType();

    String getPlacementId();
}
