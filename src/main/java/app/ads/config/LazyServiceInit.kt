/*
 * A zero-argument lambda that returns a new TypedConfigHolder on every call; INSTANCE is a shared
 * copy.
 */
package app.ads.config

import kotlin.jvm.internal.Lambda

class LazyServiceInit(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any {
        return TypedConfigHolder()
    }

    companion object {
        @JvmField
        val INSTANCE = LazyServiceInit(0)
    }
}
