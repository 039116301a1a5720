package app.ads.factory;

import utils.AppUtils;

public final class AdKeyHolder {

    /**
     * Created through AppUtils.lazy with the KEY_HOLDER initializer.
     */
    public static final Object initialValue = AppUtils.lazy(LazyInitializers.KEY_HOLDER);

}
