package delay;

/**
 * A job handed to LeyunAds.delayCall: run once the delay has passed, on the main thread.
 */
public interface DelayedCall extends Runnable {
}
