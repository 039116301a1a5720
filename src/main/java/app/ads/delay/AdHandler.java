package app.ads.delay;

/**
 * Marker for the per-ad state holders an ad object is built with (app.ads.holders.*).
 */
public interface AdHandler {
}
