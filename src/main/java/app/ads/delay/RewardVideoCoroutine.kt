/*
 * Waits five seconds, then starts automatic rewarded-video display; cancelling during the wait
 * prevents it.
 */
package app.ads.delay

import android.app.Activity
import com.belnotra.ads.LeyunAds
import kotlinx.coroutines.delay

 //5秒后自动展示激励视频。
suspend fun rewardVideoCoroutine(ads: LeyunAds, activity: Activity) {
    delay(5000L)
    ads.autoShowRewardVideoAd(activity)
}
