/*
 * Suspends on manager.pickAdChannel with the P_INTERS and INTERSTITIAL_AD type keys and returns
 * its result.
 */
package app.ads

import com.belnotra.ads.AdType

suspend fun interstitialLoadCoroutine(manager: AdManager) = manager.pickAdChannel(
    AdType.P_INTERS.adType,
    AdType.INTERSTITIAL_AD.adType
)
