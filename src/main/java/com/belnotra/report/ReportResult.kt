package com.belnotra.report

import androidx.annotation.Keep
import com.belnotra.core.net.Result
import com.google.gson.annotations.SerializedName

/**
 * Reply to an ad_upload or space_inner_upload report; code 0 means stored.
 */
@Keep
data class ReportResult(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("msg")
    val msg: String? = null
) : Result()
