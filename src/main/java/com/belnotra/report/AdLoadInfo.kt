package com.belnotra.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Inner JSON of a load report (AdEventReporter.reportLoad / reportLoaded): the placement, when
 * the reporter was created and when the load ended, the latency in ms, and the load error (code 0
 * and empty texts for a load without an error).
 */
@Keep
data class AdLoadInfo(
    @SerializedName("time")
    val time: Long,
    @SerializedName("oaid")
    val oaid: String?,
    @SerializedName("placementName")
    val placementName: String?,
    @SerializedName("sdkPlacement")
    val sdkPlacement: String?,
    @SerializedName("sdkPlacementId")
    val sdkPlacementId: String?,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("loadTime")
    val loadTime: String,
    @SerializedName("loadDuration")
    val loadDuration: Long,
    @SerializedName("errorCode")
    val errorCode: Int?,
    @SerializedName("errorMsg")
    val errorMsg: String?,
    @SerializedName("errorDomain")
    val errorDomain: String?,
    @SerializedName("errorReason")
    val errorReason: String?
)
