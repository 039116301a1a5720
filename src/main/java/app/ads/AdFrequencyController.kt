/*
 * Decides whether an ad may be shown now, using per-type timing and counters kept in
 * adMaxControlConf. Each try call first resolves the interval and seeds the timestamps. It then
 * checks, in order, the elapsed time, the click cap and the show cap. Only after those checks does
 * it ask adConfigProvider for an ad and hand a non-empty id to the callback. Every attempt that
 * reaches the provider stamps the time, resets the stored interval to -1 and saves the whole conf.
 * The same AdState objects are shared by tryShowAd, tryShowAdSplit and the counters created for
 * the callback.
 */
package app.ads

import com.belnotra.ads.AdType
import com.belnotra.ads.adTools.manager.AdState
import com.belnotra.ads.adTools.manager.SeAdConf
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdConsumeWeights
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class AdFrequencyController {
    companion object {
        val defaultLazy = lazy(AdManagerSupplier.LOADER_FACTORY)
    }

    /**
     * Must be assigned before getAdState, either try method or a save is called, otherwise access
     * throws.
     */
    lateinit var adMaxControlConf: SeAdConf

    /**
     * Added to every interval threshold, so it delays all ad types by the same amount.
     */
    var globalDelay: Long = 0L

    private val gsonLazy = lazy(AdManagerSupplier.GSON_FACTORY)

    /**
     * Caps keyed by placement group. A request passes only while the stored count is no greater
     * than the entry, and a missing entry counts as 0.
     */
    val clickCounts = mutableMapOf<AdType, Int>()
    val showCounts = mutableMapOf<AdType, Int>()

    /**
     * If false and [lastGlobalTime] is set, [tryShowAd] takes [lastGlobalTime] as [AdState.lst].
     */
    var globalTimingEnabled = true
    /**
     * -1 means no ad has been shown yet under the shared clock.
     */
    var lastGlobalTime = -1L

    /**
     * getOrPut stores a fresh AdState on first use, so later field writes land in the conf that
     * saveAdMaxControlConf serializes.
     */
    fun getAdState(adType: String): AdState {
        val adStateMap = adMaxControlConf.getAdState()
        return adStateMap.getOrPut(adType) {
            AdState()
        }
    }

    /**
     * Groups concrete types so they share caps. For example, NATIVE_INTERS_AD and
     * NATIVE_TEMPLATE_INTERS_AD both count as P_INTERS, and any unknown string also falls into
     * P_INTERS.
     */
    private fun adTypeOf(adType: String): AdType {
        return when (adType) {
            AdType.SPLASH_AD.adType -> AdType.P_SPLASH
            AdType.BANNER_AD.adType -> AdType.P_BANNER
            AdType.INTERSTITIAL_AD.adType, AdType.NATIVE_TEMPLATE_INTERS_AD.adType, AdType.NATIVE_INTERS_AD.adType -> AdType.P_INTERS
            AdType.REWARD_VIDEO_AD.adType -> AdType.P_VIDEO
            AdType.NATIVE_TEMPLATE_AD.adType, AdType.NATIVE_AD.adType -> AdType.P_NATIVE
            else -> AdType.P_INTERS
        }
    }

    /**
     * @param adType 对应广告type 开屏，banner，插屏
     * @param intervalTime 广告间隔时间，当前间隔为-1时使用
     * @param adConfigProvider  发起广告获取
     * @param callback  广告id不为空时回调，触发广告展示等业务
     * @param isBackgroundAd 为true时跳过间隔、点击次数及展示次数限制
     * @param now 调用方传入当前时间
     */
    suspend fun tryShowAd(
        adType: String,
        intervalTime: Long,
        adConfigProvider: suspend () -> AdChannelGameDTO?,
        callback: AdResultCallbackAdapter,
        isBackgroundAd: Boolean,
        now: Long,
    ): AdLoadResult {
        val adState = getAdState(adType)
        val adTypeKey = adTypeOf(adType)
        // -1 marks an interval consumed by the previous attempt, so the caller's value is taken
        // for this round.
        if (adState.intervalTime == -1L) {
            adState.intervalTime = intervalTime
        }
        // A zero or negative interval rejects foreground requests before any timestamp is touched.
        if (!isBackgroundAd && adState.intervalTime <= 0) {
            return AdLoadResult.INVALID_TIME
        }
        // lst of 0 means never shown. It is seeded to now, so the first request must still wait a
        // full interval.
        if (adState.lst == 0L) {
            if (!globalTimingEnabled) {
                if (lastGlobalTime != -1L) {
                    adState.lst = lastGlobalTime
                } else {
                    adState.lst = now
                }
            } else {
                adState.lst = now
            }
        } else if (!globalTimingEnabled && lastGlobalTime != -1L) {
            adState.lst = lastGlobalTime
        }
        if (adState.lct == 0L) {
            adState.lct = now
        }
        // Example: now=100, lst=40, intervalTime=30, globalDelay=10 gives 60 ≥ 40, so the request
        // proceeds.
        val pastSecond = now - adState.lst
        if (isBackgroundAd || pastSecond >= adState.intervalTime + globalDelay) {
            val clickCount = clickCounts.getOrElse(adTypeKey) { 0 }
            if (isBackgroundAd || adState.ccs <= clickCount) {
                val showCount = showCounts.getOrElse(adTypeKey) { 0 }
                if (isBackgroundAd || adState.scs <= showCount) {
                    // Only one holder receives a counter: the click one for isMj ads, the show one
                    // otherwise. The other holder stays empty for AdCallbackRunner.
                    val clickCounter = Ref.ObjectRef<AdStateCounter>()
                    val showCounter = Ref.ObjectRef<AdStateCounter>()
                    val adChannelGame = adConfigProvider()
                    val adId = adChannelGame?.id ?: ""
                    val isMj = adChannelGame?.isMj ?: false
                    val ecpm = adChannelGame?.ecpm ?: 0.0
                    if (isMj) {
                        clickCounter.element = AdStateCounter(adState, adType, 0)
                    } else {
                        showCounter.element = AdStateCounter(adState, adType, 1)
                    }
                    // Both outcomes stamp lst and lastGlobalTime and reset the interval, so an
                    // empty id still uses up the wait.
                    return if (adId.isNotEmpty()) {
                        // The callback runs before the state update. If it throws, the timestamps
                        // and the saved conf stay unchanged.
                        callback(adId, adType, isMj, ecpm, AdCallbackRunner(showCounter, this, clickCounter, 0))
                        adState.lst = now
                        lastGlobalTime = now
                        adState.intervalTime = -1L
                        saveAdMaxControlConf(adMaxControlConf)
                        AdLoadResult.SUCCESS
                    } else {
                        adState.lst = now
                        lastGlobalTime = now
                        adState.intervalTime = -1L
                        saveAdMaxControlConf(adMaxControlConf)
                        AdLoadResult.AD_ID_EMPTY
                    }
                }
                return AdLoadResult.MAX_SHOW
            }
            return AdLoadResult.MAX_CLICK
        } else {
            return AdLoadResult.BLOCK
        }
    }

    /**
     * @param adType 对应广告type 开屏，banner，插屏
     * @param isClick 为true时按点击间隔及lct计算，否则按展示间隔及lst计算
     * @param intervalTime 广告间隔时间，当前间隔为-1时使用
     * @param adConfigProvider  发起广告获取
     * @param callback  广告id不为空时回调，触发广告展示等业务
     * @param isBackgroundAd 为true时跳过间隔、点击次数及展示次数限制
     * @param now 调用方传入当前时间
     */
    suspend fun tryShowAdSplit(
        adType: String,
        isClick: Boolean,
        intervalTime: Long,
        adConfigProvider: suspend () -> AdChannelGameDTO?,
        callback: (String, String, Boolean, Double, AdCallbackRunner) -> Unit,
        isBackgroundAd: Boolean,
        now: Long,
    ): AdLoadResult {
        val adState = getAdState(adType)
        val adTypeKey = adTypeOf(adType)
        // Click and show requests keep separate intervals, so one kind does not reset the other's.
        val currentIntervalTime: Long
        if (isClick) {
            if (adState.CIntervalTime == -1L) {
                adState.CIntervalTime = intervalTime
            }
            currentIntervalTime = adState.CIntervalTime
        } else {
            if (adState.SIntervalTime == -1L) {
                adState.SIntervalTime = intervalTime
            }
            currentIntervalTime = adState.SIntervalTime
        }
        if (!isBackgroundAd && currentIntervalTime <= 0) {
            return AdLoadResult.INVALID_TIME
        }
        // Global timing is not consulted here, and lastGlobalTime is neither read nor updated.
        if (adState.lst == 0L) {
            adState.lst = now
        }
        if (adState.lct == 0L) {
            adState.lct = now
        }
        val pastSecondSplash = now - adState.lst
        val pastSecondClick = (now - adState.lct)
        // Click requests measure from lct, and show requests from lst.
        val pastSecond = if (isClick) pastSecondClick else pastSecondSplash
        if (isBackgroundAd || pastSecond >= currentIntervalTime + globalDelay) {
            val clickCount = clickCounts.getOrElse(adTypeKey) { 0 }
            if (isBackgroundAd || adState.ccs <= clickCount) {
                val showCount = showCounts.getOrElse(adTypeKey) { 0 }
                if (isBackgroundAd || adState.scs <= showCount) {
                    val clickCounter = Ref.ObjectRef<AdStateCounter>()
                    val showCounter = Ref.ObjectRef<AdStateCounter>()
                    val adChannelGame = adConfigProvider()
                    val adId = adChannelGame?.id ?: ""
                    val ecpm = adChannelGame?.ecpm ?: 0.0
                    if (isClick) {
                        // Counter kinds 2 and 3 mark split-mode click and show counting. Kinds 0
                        // and 1 are used by tryShowAd.
                        clickCounter.element = AdStateCounter(adState, adType, 2)
                    } else {
                        showCounter.element = AdStateCounter(adState, adType, 3)
                    }
                    return if (adId.isNotEmpty()) {
                        callback(adId, adType, isClick, ecpm, AdCallbackRunner(showCounter, this, clickCounter, 1))
                        // Only the timestamp and interval of the requested kind are reset. The
                        // shared intervalTime is also cleared, so tryShowAd takes a fresh value
                        // next time.
                        if (isClick) {
                            adState.lct = now
                            adState.CIntervalTime = -1L
                        } else {
                            adState.lst = now
                            adState.SIntervalTime = -1L
                        }
                        adState.intervalTime = -1L
                        saveAdMaxControlConf(adMaxControlConf)
                        AdLoadResult.SUCCESS
                    } else {
                        if (isClick) {
                            adState.lct = now
                            adState.CIntervalTime = -1L
                        } else {
                            adState.lst = now
                            adState.SIntervalTime = -1L
                        }
                        adState.intervalTime = -1L
                        saveAdMaxControlConf(adMaxControlConf)
                        AdLoadResult.AD_ID_EMPTY
                    }
                }
                // Reached when the stored show count is higher than the group's cap.
                return AdLoadResult.MAX_SHOW
            }
            return AdLoadResult.MAX_CLICK
        } else {
            return AdLoadResult.BLOCK
        }
    }

    /**
     * Writes the entire conf as JSON under one key. The Gson instance is created lazily on the
     * first save.
     */
    fun saveAdMaxControlConf(seAdConf: SeAdConf) {
        val store = AdConsumeWeights.getSyncManager().obtainSPHandle()
        store.put("SL_AdMaxControl", (gsonLazy.value as Gson).toJson(seAdConf))
    }
}
