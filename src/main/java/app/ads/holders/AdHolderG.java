/*
 * Implements AdDataHolder and AdHandler; carries one final OptionalRef that starts as
 * OptionalRef.empty().
 */
package app.ads.holders;

import app.core.OptionalRef;

import app.ads.delay.AdDataHolder;
import app.ads.delay.AdHandler;

public final class AdHolderG implements AdDataHolder, AdHandler {
    public final OptionalRef manager = OptionalRef.empty();
}
