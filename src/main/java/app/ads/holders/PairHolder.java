/*
 * Implements AdDataHolder and AdHandler; both mutable fields start null until a caller assigns
 * them.
 */
package app.ads.holders;

import app.core.OptionalRef;

import app.ads.delay.AdDataHolder;
import app.ads.delay.AdHandler;

/**
 * Holds two {@link OptionalRef}s.
 */
public final class PairHolder implements AdDataHolder, AdHandler {
    public OptionalRef first;
    public OptionalRef second;
}
