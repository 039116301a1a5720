package app.ads.holders;

import app.core.OptionalRef;

import delay.AdHandle;
import delay.AdBinder;

public final class AdHolderE implements AdHandle, AdBinder {
    /**
     * Starts empty; the field is final, so the holder always keeps this same OptionalRef.
     */
    public final OptionalRef manager = OptionalRef.empty();
}
