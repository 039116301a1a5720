package com.belnotra.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Inner JSON of a close report (AdEventReporter.reportClose): the placement, the eCPM, when the ad
 * showed and closed, how long it stayed in ms, whether it is a hidden ad (1), the click count and
 * the time of the first click (-1 for none).
 */
@Keep
data class AdCloseInfo(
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
    @SerializedName("ecpm")
    val ecpm: Double,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("precision")
    val precision: String,
    @SerializedName("showTime")
    val showTime: String,
    @SerializedName("closeTime")
    val closeTime: String,
    @SerializedName("showDuration")
    val showDuration: Long,
    @SerializedName("isHideAd")
    val isHideAd: Int,
    @SerializedName("showCount")
    val showCount: Int,
    @SerializedName("clickTime")
    val clickTime: Long
)
