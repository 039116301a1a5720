package com.belnotra.ads.adTools.conf

/**
 * The ad SDK the placements belong to: its name (XiaoMiAds), the app id on that platform and the
 * app key (empty for Xiaomi).
 */
data class SdkInfo(
    val sdkName: String,
    val appId: String,
    val appKey: String
)
