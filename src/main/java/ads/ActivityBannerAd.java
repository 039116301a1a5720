/*
 * Concrete activity ad with no added behaviour; AdBatchHandler builds it for one reported item
 * type.
 */
package ads;

public final class ActivityBannerAd extends ActivityAd {
}
