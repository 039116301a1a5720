/*
 * AdHandler and AdDataHolder holding mutable FrameLayout params, null until assigned, and a final
 * OptionalRef from OptionalRef.empty().
 */
package app.ads.holders;

import app.core.OptionalRef;

import app.ads.delay.AdHandler;
import app.ads.delay.AdDataHolder;

import android.widget.FrameLayout;

public final class LayoutHolder implements AdHandler, AdDataHolder {
    public FrameLayout.LayoutParams params;
    public final OptionalRef manager = OptionalRef.empty();
}
