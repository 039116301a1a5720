package com.belnotra.ads.core.conf

import androidx.annotation.Keep
import com.belnotra.core.net.Result
import m.b

/**
 * Absent fields stay at their defaults: code 0, msg and data null.
 */
@Keep
data class AdControlResponse(
    @b("code")
    val code: Int = 0,

    @b("msg")
    val msg: String? = null,

    @b("data")
    val data : AdControlData? = null
): Result()
