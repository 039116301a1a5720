/*
 * Handles show, failure and click callbacks for a native template interstitial ad. It records
 * shows and clicks through the callback runner and keeps the manager's cache and retry job for
 * this ad type in step with what happened.
 */
package app.ads

import android.app.Activity
import ads.internal.AdCallback
import com.belnotra.ads.AdType
import kotlinx.coroutines.launch

class NativeTemplateInterstitialAd(
    private val adCallback: AdCallbackRunner,
    private val tagName: String,
    price: Double,
    private val adManager: AdManager,
    private val activity: Activity
) : AdCallback {
    // 需要播放
    override fun show() {
        adCallback.recordShow()

        // This runs after recordShow, so the show is always recorded before the delayed failure
        // report.
        AdFailureReporter.instance.postFailureDelayed(tagName)

        // 清空当前广告
        val adtype = AdType.NATIVE_TEMPLATE_INTERS_AD.adType
        // Clearing the cache and cancelling the stored job together mean that a retry queued
        // earlier by onFailed cannot run after a successful show.
        adManager.apply {
            clearCachedAds(adtype)
            adManager.retryQueues[adtype]?.cancel()
        }
    }

    // 播放失败
    override fun onFailed() {
        val adType = AdType.NATIVE_TEMPLATE_INTERS_AD
        adManager.apply {
            // A retry is started only while ads of this type are still cached; the previous job is
            // cancelled before it is replaced, so it does not keep running without a reference in
            // retryQueues.
            if (hasCachedAds(adType.adType)) {
                adManager.retryQueues[adType.adType]?.cancel()
                adManager.retryQueues[adType.adType] =
                    adManager.launch { showNativeTemplateIntersCoroutine(activity) }
            }
        }
    }

    override fun onClick() {
        adCallback.recordClick()
    }
}
