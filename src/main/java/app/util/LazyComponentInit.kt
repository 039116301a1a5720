/*
 * A zero-argument lambda that returns a new ConfigHolder on every call; INSTANCE is a shared copy.
 */
package app.util

import kotlin.jvm.internal.Lambda

class LazyComponentInit(arity: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any {
        return ConfigHolder()
    }

    companion object {
        @JvmField
        val INSTANCE = LazyComponentInit(0)
    }
}
