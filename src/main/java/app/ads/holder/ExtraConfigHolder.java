/*
 * Holds a single static Lazy whose value LazyFactoryInit creates on first access.
 */
package app.ads.holder;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ExtraConfigHolder {

    public static final Lazy value = LazyKt.lazy(LazyFactoryInit.INSTANCE);

}
