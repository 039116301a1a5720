package app.ads.delay;

/**
 * The per-ad state holder an ad API keeps (its listener slot).
 */
public interface AdHandler {
}
