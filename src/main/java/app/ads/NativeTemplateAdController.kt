/*
 * Routes click, failure and show events for a native template ad at one placement to the
 * AdCallbackRunner and the AdManager. Failures relaunch showNativeTemplateAd while cached template
 * ads remain. A show records the event, clears that cache and cancels the retry job.
 */
package app.ads

import android.app.Activity
import ads.internal.AdCallback
import com.belnotra.ads.AdType
import kotlinx.coroutines.launch

internal class NativeTemplateAdController(
    callback: AdCallbackRunner,
    val placement: String,
    // Passed in by the caller but not used here
    value: Double,
    val manager: AdManager,
    val activity: Activity
) : AdCallback {
    val listener = callback
    override fun onClick() {
        listener.recordClick()
    }

    override fun onFailed() {
        // Only one retry job is kept per type, because the previous job is cancelled before it is
        // replaced.
        if (manager.hasCachedAds(AdType.NATIVE_TEMPLATE_AD.adType)) {
            manager.retryQueues[AdType.NATIVE_TEMPLATE_AD.adType]?.cancel()
            val queue = manager.launch {
                manager.showNativeTemplateAd(activity, true)
            }
            manager.retryQueues[AdType.NATIVE_TEMPLATE_AD.adType] = queue
        }
    }

    override fun show() {
        listener.recordShow()
        AdFailureReporter.reportFailure(placement)
        manager.clearCachedAds(AdType.NATIVE_TEMPLATE_AD.adType)
        // This cancels any retry still running from an earlier onFailed.
        manager.retryQueues[AdType.NATIVE_TEMPLATE_AD.adType]?.cancel()
    }
}
