/*
 * Is told whether a native ad load produced an ad; AdBatchHandler uses it for callback kind 7.
 */
package ads;

public interface NativeLoadListener {
    void onLoaded(NativeAd ad);
    void onLoadFailed(AdError error);
}
