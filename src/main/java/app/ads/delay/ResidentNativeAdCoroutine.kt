/*
 * Waits timing milliseconds before auto-showing the resident native ad; cancelling during the wait
 * skips the ad.
 */
package app.ads.delay

import android.app.Activity
import com.belnotra.ads.LeyunAds
import kotlinx.coroutines.delay

/**
 * 延迟指定时间后自动展示常驻原生广告。
 */
suspend fun residentNativeAdCoroutine(timing: Long, ads: LeyunAds, activity: Activity) {
    delay(timing)
    ads.autoShowResidentNativeAd(activity)
}
