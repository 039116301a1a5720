package app.ads.holders;

import app.core.OptionalRef;

import delay.AdBinder;
import delay.AdHandle;

public final class AdHolderG implements AdBinder, AdHandle {
    /**
     * Starts empty; the field is final, so the holder always keeps this same OptionalRef.
     */
    public final OptionalRef manager = OptionalRef.empty();
}
