/*
 * Suspending wrapper that calls showNativeTemplateIntersAd for the activity with true as its
 * second argument.
 */
package app.ads

import android.app.Activity

suspend fun AdManager.showNativeTemplateIntersCoroutine(activity: Activity) {
    showNativeTemplateIntersAd(activity, true)
}
