package app.ads

import android.app.Activity

/**
 * variant selects the show method. Any value outside 0..6 falls through to showNativeIntersAd.
 */
class AdShowDispatcher(private val variant: Int) {
    suspend fun dispatch(receiver: AdManager, activity: Activity, isClick: Boolean): Any {
        return when (variant) {
            0 -> receiver.showSplashAd(activity, isClick)
            1 -> receiver.showBannerAd2(activity, isClick)
            2 -> receiver.showInterstitialAd(activity, isClick)
            3 -> receiver.showRewardVideoAd(activity, isClick)
            4 -> receiver.showNativeTemplateIntersAd(activity, isClick)
            5 -> receiver.showNativeTemplateAd(activity, isClick)
            6 -> receiver.showNativeAd(activity, isClick)
            else -> receiver.showNativeIntersAd(activity, isClick)
        }
    }
}
