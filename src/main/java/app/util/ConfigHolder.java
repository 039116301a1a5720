/*
 * Pairs a static lazy value built by LazyComponentInit with a TypedConfigHolder reference on each
 * instance.
 */
package app.util;

import app.ads.config.TypedConfigHolder;
import kotlin.LazyKt;

public final class ConfigHolder {
    public static final Object sharedValue = LazyKt.lazy(LazyComponentInit.INSTANCE);

    public TypedConfigHolder config;
}
