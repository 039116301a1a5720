package app.ads.holders;

import app.core.OptionalRef;

import delay.AdHandle;
import delay.AdBinder;

import android.widget.FrameLayout;

public final class LayoutHolder implements AdHandle, AdBinder {
    /**
     * Null until a caller assigns it.
     */
    public FrameLayout.LayoutParams params;
    public final OptionalRef manager = OptionalRef.empty();
}
