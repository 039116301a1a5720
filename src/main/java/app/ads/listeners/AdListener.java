package app.ads.listeners;

import app.ads.delay.AdInfo;

import adapter.AdError;

public interface AdListener {
    void onAdLoaded(AdInfo p1);

    void onAdClicked(AdInfo p1);

    /**
     * Gets the AdInfo together with the AdError that was reported.
     */
    void onError(AdInfo p1, AdError p2);
}
