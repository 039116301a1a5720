package delay;

import app.ads.delay.AdInitListener;

/**
 * Ends the consent screen once the ads are set up: the init listener the ad SDK is given
 * (SdkPlacementSetup reads the activity from it).
 */
public interface ExitAction extends AdInitListener {
}
