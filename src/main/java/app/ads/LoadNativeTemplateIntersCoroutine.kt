/*
 * Returns pickAdChannel's nullable result for the P_INTERS and native template interstitial ad
 * types.
 */
package app.ads

import com.belnotra.ads.AdType

suspend fun AdManager.loadNativeTemplateIntersCoroutine(): Any? {
    return pickAdChannel(AdType.P_INTERS.adType, AdType.NATIVE_TEMPLATE_INTERS_AD.adType)
}
