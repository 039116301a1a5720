package app.ads.listeners;

import app.ads.delay.AdInfo;
import app.core.OptionalRef;

import java.lang.ref.WeakReference;

/**
 * Weakly references the AdInfo and holds the listener reference.
 */
public abstract class WeakAdHolder {
    /**
     * A weak reference lets the AdInfo be collected, so adRef.get() may return null later.
     */
    public final WeakReference adRef;
    /**
     * Unlike the ad, the listener ref is held strongly.
     */
    public final OptionalRef listener;

    public WeakAdHolder(AdInfo adInfo, OptionalRef listener) {
        this.adRef = new WeakReference(adInfo);
        this.listener = listener;
    }
}
