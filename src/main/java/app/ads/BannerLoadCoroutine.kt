/*
 * Suspends on manager.pickAdChannel with the P_BANNER and BANNER_AD type keys and returns its
 * result.
 */
package app.ads

import com.belnotra.ads.AdType

suspend fun bannerLoadCoroutine(manager: AdManager) = manager.pickAdChannel(
    AdType.P_BANNER.adType,
    AdType.BANNER_AD.adType
)
