/*
 * Is told whether a reward ad load produced an ad; AdBatchHandler uses it for callback kind 8.
 */
package ads;

public interface RewardLoadListener {
    void onLoaded(RewardAd ad);
    void onLoadFailed(AdError error);
}
