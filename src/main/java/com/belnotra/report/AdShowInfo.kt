package com.belnotra.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Inner JSON of a show report (AdEventReporter.reportShow / reportShown): the placement, the
 * eCPM (-1 for a failed show), the show error (code 0 and empty texts on success), whether the ad
 * is a hidden one (1) and whether it is a video.
 */
@Keep
data class AdShowInfo(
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
    @SerializedName("errorCode")
    val errorCode: Int?,
    @SerializedName("errorMsg")
    val errorMsg: String?,
    @SerializedName("errorDomain")
    val errorDomain: String?,
    @SerializedName("errorReason")
    val errorReason: String?,
    @SerializedName("isHideAd")
    val isHideAd: Int,
    @SerializedName("isVideo")
    val isVideo: Boolean
)
