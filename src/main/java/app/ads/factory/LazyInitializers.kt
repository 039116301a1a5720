package app.ads.factory

import kotlin.jvm.internal.Lambda

/**
 * Zero-arity initializers of the factory's lazy holders; every invoke returns a new instance.
 */
class LazyInitializers(arity: Int, private val kind: Int) : Lambda<Any>(arity), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> AdKeyHolder()
            else -> AdConfigCache()
        }
    }

    companion object {
        @JvmField
        val KEY_HOLDER = LazyInitializers(0, 0)

        @JvmField
        val CONFIG_CACHE = LazyInitializers(0, 1)
    }
}
