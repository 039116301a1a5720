/*
 * Returns pickAdChannel's nullable result for the P_SPLASH and splash ad types.
 */
package app.ads

import com.belnotra.ads.AdType

suspend fun AdManager.loadSplashCoroutine(): Any? {
    return pickAdChannel(AdType.P_SPLASH.adType, AdType.SPLASH_AD.adType)
}
