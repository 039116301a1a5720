package app.ads.delay;

/**
 * The listener of an ad SDK init request (setup.InitRequest.listener); bridge.InitCallback hands
 * it to the SDK in an AdTaskWrapper of kind 1.
 */
public interface AdInitListener {
}
