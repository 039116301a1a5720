package com.belnotra.ads.core.conf

import androidx.annotation.Keep
import m.b

/**
 * Every field is non-null with no default, so each key must be present.
 */
@Keep
data class AppPromotion(
    @b("pkg")
    val pkg: String,
    @b("icon")
    val icon: String,
    @b("duration")
    val duration: Long,
    @b("position")
    val position: Int
)
