package app.ads.listeners;

import app.ads.delay.AdInfo;

/**
 * Listener that also receives the display / dismiss callbacks.
 */
public interface ExtendedAdListener extends AdListener {
    void onDisplayed(AdInfo adInfo);

    void onDismissed(AdInfo adInfo);
}
