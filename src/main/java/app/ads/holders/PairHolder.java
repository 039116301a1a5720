package app.ads.holders;

import app.core.OptionalRef;

import delay.AdBinder;
import delay.AdHandle;

/**
 * Holds two {@link OptionalRef}s.
 */
public final class PairHolder implements AdBinder, AdHandle {
    /**
     * Both refs are null until assigned, unlike the other holders, which start with
     * OptionalRef.empty().
     */
    public OptionalRef first;
    public OptionalRef second;
}
