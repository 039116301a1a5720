/*
 * Waits the given milliseconds, then shows a rewarded video whose reward or failure restarts
 * automatic rewarded-video display.
 */
package app.ads.delay

import android.app.Activity
import com.belnotra.ads.LeyunAds
import kotlinx.coroutines.delay

//延迟显示激励视频,结果交给AdInitCallback处理
suspend fun delayedRewardVideoCoroutine(delayMillis: Int, ads: LeyunAds, activity: Activity) {
    delay( delayMillis.toLong())
    ads.showRewardVideoAd(activity, AdInitCallback(ads,activity))
}
