package adapi;

import com.belnotra.ads.AdType;

import app.ads.holders.SplashAdHolder;

/**
 * A splash ad as the platform adapter creates it (MiAdLoader.createSplashAdApi): the splash page
 * sets its listener on the state's proxy, then loads it.
 */
public interface SplashAdHandle {

    String getPlacementId();

    AdType getAdType();

    /**
     * The callback holder: the listener the ad's callbacks go to.
     */
    SplashAdHolder getState();

    /**
     * Loads the splash and shows it once loaded; the outcome goes to the state's listener.
     */
    void load();

    /**
     * Tells the state's listener that the splash failed.
     */
    void reportSplashError();
}
