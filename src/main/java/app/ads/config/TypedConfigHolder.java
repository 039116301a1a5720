package app.ads.config;

import common.AppUtils;
import device.ActivityHolder;

public final class TypedConfigHolder extends ActivityHolder {
    /**
     * Static final, so it is built once, when the class initialises.
     */
    public static final Object constant = AppUtils.lazy(LazyServiceInit.INSTANCE);
}
