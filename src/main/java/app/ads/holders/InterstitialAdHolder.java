package app.ads.holders;

import app.core.OptionalRef;

import app.ads.delay.AdHandler;
import app.ads.delay.AdDataHolder;

/**
 * State of one ad API: manager holds the listener the ad reports to (empty until one is set).
 */
public final class InterstitialAdHolder implements AdHandler, AdDataHolder {
    public final OptionalRef manager = OptionalRef.empty();
}
