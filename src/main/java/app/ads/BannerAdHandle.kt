/*
 * Handles banner ad callbacks. A failure while banner ads are cached relaunches showBannerAd2 in
 * the manager's scope. Clicks and shows are recorded on the runner. A show also clears cached
 * banners and cancels the pending retry job.
 */
package app.ads

import android.app.Activity
import ads.internal.AdCallback
import com.belnotra.ads.AdType
import kotlinx.coroutines.launch

class BannerAdHandle(
    private val listener: AdCallbackRunner,
    private val tagName: String,
    ecpm: Double,
    private val manager: AdManager,
    private val activity: Activity
) : AdCallback {

    override fun onFailed() {
        val key = AdType.BANNER_AD.adType
        if (manager.hasCachedAds(key)) {
            val queue = manager.retryQueues[AdType.BANNER_AD.adType]
            // The old job is cancelled before a new one is stored, so retryQueues holds at most
            // one live retry per banner key.
            queue?.cancel()
            val newQueue = manager.launch {
                manager.showBannerAd2(activity, true)
            }
            manager.retryQueues[AdType.BANNER_AD.adType] = newQueue
        }
    }

    override fun onClick() {
        listener.recordClick()
    }

    override fun show() {
        listener.recordShow()
        AdFailureReporter.reportFailure(tagName)
        val key = AdType.BANNER_AD.adType
        manager.clearCachedAds(key)
        manager.retryQueues[AdType.BANNER_AD.adType]?.cancel()
    }
}
