package com.belnotra.ads.adTools.conf

/**
 * One ad placement as SdkPlacementSetup builds it: the name it is grouped by (prefix and number,
 * e.g. banner_0), the SDK's placement name (e.g. XiaoMiAds_bannerAd) and the platform placement id
 * the SDK loads. Its fields go into each ad event report.
 */
data class PlacementInfo(
    val placementName: String,
    val sdkPlacement: String,
    val sdkPlacementId: String
)
