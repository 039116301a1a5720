/*
 * Is told whether a splash ad load produced an ad; AdBatchHandler uses it for callback kind 10.
 */
package ads;

public interface SplashLoadListener {
    void onLoaded(SplashAd ad);
    void onLoadFailed(AdError error);
}
