/*
 * Suspending wrapper used as the splash retry job, passing true as the second argument of
 * showSplashAd.
 */
package app.ads

import android.app.Activity

suspend fun AdManager.showSplashCoroutine(activity: Activity) {
    // 直接走ShowSplash逻辑
    showSplashAd(activity, true)
}
