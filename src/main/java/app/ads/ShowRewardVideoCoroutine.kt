/*
 * Suspending wrapper that calls showRewardVideoAd for the activity with true as its second
 * argument.
 */
package app.ads

import android.app.Activity

suspend fun AdManager.showRewardVideoCoroutine(activity: Activity) {
    showRewardVideoAd(activity, true)
}
