package app.ads.delay;

/**
 * The per-ad state holder handed to a feed or reward API by its caller.
 */
public interface AdDataHolder extends AdHandler {
}
