/*
 * Gson model of the ad control reply, whose code defaults to 0 and whose message and data default
 * to null.
 */
package com.belnotra.ads.core.conf

import androidx.annotation.Keep
import com.belnotra.core.net.Result
import com.google.gson.annotations.SerializedName

@Keep
data class AdControlResponse(
    @SerializedName("code")
    val code: Int = 0,

    @SerializedName("msg")
    val msg: String? = null,

    @SerializedName("data")
    val data : AdControlData? = null
): Result()
