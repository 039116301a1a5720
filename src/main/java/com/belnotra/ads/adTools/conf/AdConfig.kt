package com.belnotra.ads.adTools.conf

/**
 * The placements installed on ads.internal.AdManager, with the SDK they belong to.
 */
data class AdConfig(
    val sdkInfo: SdkInfo,
    val placementInfoList: List<PlacementInfo>
)
