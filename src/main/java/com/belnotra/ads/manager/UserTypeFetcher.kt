/*
 * Fetches the organic-versus-paid user segment using the OAID, the ad-platform channel flag and
 * the package name. It gives up after 10 seconds, and runCatching turns timeouts and HTTP errors
 * into a failed Result.
 */
package com.belnotra.ads.manager

import android.content.Context
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.core.conf.UserTypeConf
import com.belnotra.core.AndroidApplication
import kotlinx.coroutines.withTimeout

/**
 * 自然量 / 买量分群拉取入口。
 */
internal suspend inline fun fetchUserType(context: Context): Result<UserTypeConf> {
    val bundleId = context.packageName
    // Unlike the ad-space query, a missing OAID is passed here as null.
    val requestParams = linkedMapOf(
        "oaid" to LeyunAds.scenario.getOaid(context),
        "channel" to AndroidApplication.queryAdPlatform().flag,
        "pkg" to bundleId
    )
    return runCatching {
        withTimeout(10_000L) {
            fetchOrganicConf(requestParams)
        }
    }
}
