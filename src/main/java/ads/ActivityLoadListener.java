/*
 * Is told whether an activity ad load produced an ad; AdBatchHandler uses it for callback kind 9.
 */
package ads;

public interface ActivityLoadListener {
    void onLoaded(ActivityAd ad);
    void onError(AdError error);
}
