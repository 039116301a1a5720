/*
 * Concrete native ad with no added behaviour; AdBatchHandler builds it for its own kind.
 */
package ads;

public final class NativeAd extends AdComponent {
}
