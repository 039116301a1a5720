/*
 * Returns pickAdChannel's nullable result for the P_VIDEO and reward video ad types.
 */
package app.ads

import com.belnotra.ads.AdType

suspend fun AdManager.loadRewardVideoCoroutine(): Any? {
    return pickAdChannel(AdType.P_VIDEO.adType, AdType.REWARD_VIDEO_AD.adType)
}
