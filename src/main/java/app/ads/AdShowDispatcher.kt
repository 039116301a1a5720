/*
 * Maps a numeric variant to one of the AdManager show methods, passing the activity and the
 * background flag through. The result is returned untyped as Any.
 */
package app.ads

import android.app.Activity

class AdShowDispatcher(private val variant: Int) {
    suspend fun dispatch(receiver: AdManager, activity: Activity, isBackgroundAd: Boolean): Any {
        return when (variant) {
            0 -> receiver.showSplashAd(activity, isBackgroundAd)
            1 -> receiver.showBannerAd2(activity, isBackgroundAd)
            2 -> receiver.showInterstitialAd(activity, isBackgroundAd)
            3 -> receiver.showRewardVideoAd(activity, isBackgroundAd)
            4 -> receiver.showNativeTemplateIntersAd(activity, isBackgroundAd)
            5 -> receiver.showNativeTemplateAd(activity, isBackgroundAd)
            6 -> receiver.showNativeAd(activity, isBackgroundAd)
            else -> receiver.showNativeIntersAd(activity, isBackgroundAd)
        }
    }
}
