package app.util;

import app.ads.config.TypedConfigHolder;
import common.AppUtils;

public final class ConfigHolder {
    /**
     * Static final, so it is built once, when the class initialises.
     */
    public static final Object sharedValue = AppUtils.lazy(LazyComponentInit.INSTANCE);

    public TypedConfigHolder config;
}
