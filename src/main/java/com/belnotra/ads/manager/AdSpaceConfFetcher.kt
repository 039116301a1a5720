/*
 * Fetches the ad-space network configuration for one user segment. The query is built from the
 * assets conf id and the device OAID. The request runs inside a Result, so timeouts and errors
 * come back as failures rather than exceptions.
 */
package com.belnotra.ads.manager

import android.content.Context
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import kotlinx.coroutines.withTimeout

/**
 * 各广告位网络参数配置拉取。
 */
internal suspend inline fun fetchAdSpaceConf(
    manager: LeyunAdConfSyncManager,
    context: Context,
    adSpaceType: AdConfType
): Result<LeyunAdNetworkConf> {
    // A missing OAID is sent as "-1", and a missing assets id is sent as an empty string.
    val query = linkedMapOf(
        "id" to manager.obtainAssetsConfId(),
        "deviceId" to (LeyunAds.scenario.getOaid(context) ?: "-1")
    )
    // Only AdConfType.ML uses the ad-space endpoint; every other type gets the nature endpoint.
    var url = "https://api.adconf.example/motion/v1/app_pkg/get_nature_ad_space_config"
    if (adSpaceType == AdConfType.ML) {
        url = "https://api.adconf.example/motion/v1/app_pkg/get_ad_space_config"
    }
    return runCatching {
        // After 10 seconds withTimeout cancels the request, and runCatching turns that timeout
        // into a failed Result.
        withTimeout(10_000L) {
            fetchNetworkConf(url, query)
        }
    }
}
