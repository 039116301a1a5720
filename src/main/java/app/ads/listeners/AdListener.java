/*
 * Callback contract for ad loading: success, click, and failure with an AdError.
 */
package app.ads.listeners;

import app.ads.delay.AdInfo;

import adapter.AdError;

public interface AdListener {
    void onAdLoaded(AdInfo adInfo);

    void onAdClicked(AdInfo adInfo);

    void onError(AdInfo adInfo, AdError error);
}
