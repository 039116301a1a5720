/*
 * Implements AdHandler and AdDataHolder; its one final OptionalRef field begins as
 * OptionalRef.empty().
 */
package app.ads.holders;

import app.core.OptionalRef;

import app.ads.delay.AdHandler;
import app.ads.delay.AdDataHolder;

public final class XiaomiBannerAdHolder implements AdHandler, AdDataHolder {
    public final OptionalRef manager = OptionalRef.empty();
}
