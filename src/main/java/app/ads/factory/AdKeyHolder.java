package app.ads.factory;

import kotlin.LazyKt;

public final class AdKeyHolder {

    /**
     * Created through LazyKt.lazy with the KEY_HOLDER initializer.
     */
    public static final Object initialValue = LazyKt.lazy(LazyInitializers.KEY_HOLDER);

}
