/*
 * Shows an interstitial ad and then a reward video ad when the egsads control equals 1, which
 * includes a missing or unparsable control.
 */
package app.ads

import android.app.Activity
import com.belnotra.ads.manager.AdConsumeWeights

suspend fun AdManager.checkEgsAdsCoroutine(activity: Activity) {
    // 读取egsads配置，读取或解析失败时按1处理
    val egsads = kotlin.runCatching {
        AdConsumeWeights.getSyncManager().readAdControlByCode("egsads")!!.value.toInt()
    }.getOrDefault(1)

    if (egsads == 1) {
        showInterstitialAd(activity, true)
        showRewardVideoAd(activity, true)
    }
}
