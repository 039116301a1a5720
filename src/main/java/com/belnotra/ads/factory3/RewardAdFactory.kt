/*
 * Drives rewarded video ads through one lazily created factory. Initialisation runs in the
 * background, and the readiness check combines a ready interval, the local config and the loading
 * flag. Load-and-show and preload both clear and refresh the remote config first and then pick a
 * weighted config before switching threads. Load-and-show falls back to the local config and
 * reports onFailed when nothing is usable, while preload gives up silently. Ad creation and
 * requests always run on the main thread, and preloading work runs on IO.
 */
package com.belnotra.ads.factory3

import app.ads.delay.RewardVideoAdData
import app.core.WeightedPicker
import app.ads.factory.AdCallback
import android.app.Activity
import com.belnotra.ads.AdType
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 激励广告工厂。
 */
class RewardAdFactory : BaseAdFactory() {

    companion object {
        val S_INSTANCE: RewardAdFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RewardAdFactory() }
    }

    override var adType: AdType = AdType.P_VIDEO

    /** 激励广告播放中标记（AtomicBoolean） */
    var isWatchingVideo: AtomicBoolean = AtomicBoolean(false)

    /**
     * 缓存待播放的激励广告列表，Key 为 Activity。
     */
    val cacheReadyRewardMap: ConcurrentHashMap<Activity, List<RewardVideoAdData>> = ConcurrentHashMap()

    override fun initFactory(activity: Activity, adChannelGameDTOS: List<AdChannelGameDTO>) {
        // The base init runs in a coroutine launched on Dispatchers.IO, so this returns before the
        // config is loaded.
        launch(Dispatchers.IO) {
            super.initFactory(activity, adChannelGameDTOS)
        }
    }

    override fun obtainSupportType(): Array<AdType> {
        return arrayOf(AdType.REWARD_VIDEO_AD)
    }

    fun isWatchVideo(): Boolean = isWatchingVideo.get()

    fun loadAndroidShowRewardAd(targetActivity: Activity, callback: AdCallback?) {
        launch {
            loadAndShowRewardAdWithCoroutine(targetActivity, callback)
        }
    }

    /**
     * 间隔时间满足后展示激励广告：优先使用远程配置，远程为空时回退本地配置，都不可用则回调失败。
     */
    suspend fun loadAndShowRewardAdWithCoroutine(activity: Activity, callback: AdCallback?) {
        // Checked before any config work, so calls made inside rewardShowInterval fail at once
        // through the callback.
        if (!checkIntervalTime(rewardShowInterval)) {
            callback?.onFailed()
            return
        }
        clearRemoteAdConf()
        var remote: WeightedPicker? = targetAdConfSWARemote
        if ((remote?.entries?.size ?: 0) <= 0) remote = null
        if (remote == null) {
            updateRemoteAdCof()
            if (targetAdConfSWARemote.entries.size == 0) {
                var local: WeightedPicker? = targetAdConfSWA
                // An empty local picker counts as missing, so the caller gets onFailed rather than
                // an attempt with no entries.
                if ((local?.entries?.size ?: 0) <= 0) local = null
                if (local == null) {
                    callback?.onFailed()
                    return
                }
                remote = local
            } else {
                remote = targetAdConfSWARemote
            }
        }
        val conf = remote
        withContext(Dispatchers.Main) {
            loadAndShowRewardAdBlock(this@RewardAdFactory, conf, activity, callback)
        }
    }

    /**
     * 激励广告可用：间隔时间已满足、本地配置非空且当前未在加载。
     */
    fun rewardAdIsReady(targetActivity: Activity): Boolean {
        // Uses rewardReadyInterval rather than the show interval, and looks only at the local
        // config, never the remote one.
        if (!checkIntervalTime(rewardReadyInterval)) return false
        val items = targetAdConfSWA
        if (items == null || items.entries.size <= 0) return false
        return !isLoadingFlag.get()
    }

    fun _preloadRewardAd(
        targetActivity: Activity,
        filter: (RewardVideoAdData) -> Boolean = { true }
    ) {
        launch {
            // isForce is always false here; only the filter is passed through.
            preloadRewardAd(targetActivity, false, filter)
        }
    }

    override suspend fun preloadAd(activity: Activity) {
        super.preloadAd(activity)
        preloadRewardAd(activity)
    }

    /**
     * 预加载激励广告，受预加载开关 "rewardPLS" 控制。
     */
    suspend fun preloadRewardAd(
        activity: Activity,
        isForce: Boolean = false,
        filter: (RewardVideoAdData) -> Boolean = { true }
    ) {
        val leyunAdConfSyncManager = LeyunAdConfSyncManager.getManager()
        // Read before the switch check and passed to the IO block unchanged.
        val controlPreloadAd = leyunAdConfSyncManager.obtainControlPreloadAd()
        val switchEnabled = leyunAdConfSyncManager.obtainPreLoadAdSwitch("rewardPLS", true)
        // A false switch stops preloading before any config is touched.
        if (!switchEnabled) return

        clearRemoteAdConf()
        var remote: WeightedPicker? = targetAdConfSWARemote
        if ((remote?.entries?.size ?: 0) <= 0) remote = null
        if (remote == null) {
            updateRemoteAdCof()
            // Unlike loading, there is no local fallback: if the refreshed remote config is still
            // empty, nothing is preloaded.
            if (targetAdConfSWARemote.entries.size == 0) return
            remote = targetAdConfSWARemote
        }
        val items = remote
        withContext(Dispatchers.IO) {
            preloadRewardAdIoBlock(items, filter, this@RewardAdFactory, activity, controlPreloadAd, isForce)
        }
    }

    /**
     * 创建激励广告实例，在主线程执行。
     */
    suspend fun createRewardVideoAd(
        activity: Activity,
        dto: AdChannelGameDTO
    ) {
        withContext(Dispatchers.Main) {
            createRewardVideoAdBlock(this@RewardAdFactory, dto, activity)
        }
    }

    suspend fun requestRewardVideoAd(ad: RewardVideoAdData) {
        withContext(Dispatchers.Main) {
                requestRewardVideoAdBlock(ad)
        }
    }

}
