package app.ads.holder;

import common.AppUtils;

public final class ExtraConfigHolder {

    /**
     * Static final, so it is built once, when the class initialises.
     */
    public static final Object value = AppUtils.lazy(LazyFactoryInit.instance);

}
