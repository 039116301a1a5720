/*
 * A zero-argument lambda that returns a new ExtraConfigHolder on every call; INSTANCE is a shared
 * copy.
 */
package app.ads.holder

import kotlin.jvm.internal.Lambda

class LazyFactoryInit(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any {
        return ExtraConfigHolder()
    }

    companion object {
        @JvmField
        val INSTANCE = LazyFactoryInit(0)
    }
}
