package factory

import com.belnotra.ads.core.conf.AdChannelGameDTO

/**
 * Default placement filters of the native preloads.
 */
object AdFilterDefaults {
    /** Preload every placement. */
    @JvmField
    val PRELOAD: (AdChannelGameDTO) -> Boolean = { true }

    /** Every placement. */
    @JvmField
    val ALL: (AdChannelGameDTO) -> Boolean = { true }
}
