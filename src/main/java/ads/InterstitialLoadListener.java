/*
 * Is told whether an interstitial load produced an ad; it is the fallback for any unmatched
 * callback kind.
 */
package ads;

public interface InterstitialLoadListener {
    void onLoaded(InterstitialAd ad);
    void onLoadFailed(AdError error);
}
