/*
 * Holds one static lazy value that LazyServiceInit builds on first access.
 */
package app.ads.config;

import kotlin.LazyKt;
import device.ActivityHolder;

public final class TypedConfigHolder extends ActivityHolder {
    public static final Object constant = LazyKt.lazy(LazyServiceInit.INSTANCE);
}
