package com.belnotra.report

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Body of an ad_upload report: when, for which placement id, the device (ids, OS level, brand,
 * model, OS name, device info), the app (package, versions, app and channel id), the event code
 * (AdEventType) and the event's own JSON (AdLoadInfo, AdShowInfo or AdCloseInfo).
 */
@Keep
data class AdReportInfo(
    @SerializedName("time")
    val time: Long,
    @SerializedName("placementId")
    val placementId: String?,
    @SerializedName("androidId")
    val androidId: String?,
    @SerializedName("oaid")
    val oaid: String?,
    @SerializedName("idfa")
    val idfa: String?,
    @SerializedName("imei")
    val imei: String?,
    @SerializedName("osVersion")
    val osVersion: String?,
    @SerializedName("mac")
    val mac: String?,
    @SerializedName("ip")
    val ip: String?,
    @SerializedName("ua")
    val ua: String?,
    @SerializedName("network")
    val network: String?,
    @SerializedName("brand")
    val brand: String?,
    @SerializedName("model")
    val model: String?,
    @SerializedName("osName")
    val osName: String?,
    @SerializedName("pkg")
    val pkg: String?,
    @SerializedName("deviceInfo")
    val deviceInfo: String?,
    @SerializedName("appVersion")
    val appVersion: String?,
    @SerializedName("versionName")
    val versionName: String?,
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("sdkVersion")
    val sdkVersion: String?,
    @SerializedName("channelId")
    val channelId: String?,
    @SerializedName("eventType")
    val eventType: Int,
    @SerializedName("data")
    val data: String?
)
