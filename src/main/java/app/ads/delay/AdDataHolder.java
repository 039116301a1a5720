package app.ads.delay;

/**
 * Marker for the per-ad state holders handed to the ad API classes (app.ads.holders.*).
 */
public interface AdDataHolder {
}
