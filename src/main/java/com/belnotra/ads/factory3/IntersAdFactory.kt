/*
 * Manages interstitial ads per Activity on top of the shared ad-factory base. Showing runs through
 * loadAndShowIntersAdWithCoroutine: an interval check, a global enable check, a weighted config
 * pool (remote, refreshed once if empty, then local), a type check and an occasional splash ad,
 * and then loadAndShowAd on the main dispatcher. Preloading uses a similar pool lookup but stops
 * if the remote settings stay empty. An optional loop preloads on a fixed interval while the home
 * screen is active.
 */
package com.belnotra.ads.factory3

import android.app.Activity
import com.belnotra.ads.AdStyle
import com.belnotra.ads.AdType
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdConsumeWeights
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.delay.StrategyCallback
import app.ads.delay.InterstitialAdData

/**
 * 插屏广告相关的类
 */
class IntersAdFactory : BaseAdFactory() {

    /** 插屏广告类的正在使用的广告 */
    override var adType: AdType = AdType.P_INTERS

    /**
     * 可以显示的插屏广告集合
     */
    val cacheReadyIntersMap = ConcurrentHashMap<Activity, List<InterstitialAdData>>()

    /**
     * Counts show requests that passed every check; every configured n-th one also triggers a
     * splash ad.
     */
    private var showIntersAdCounts: Int = 0

    /** 是否正在执行刷新大厅插屏的协程 */
    private var refreshintersJob: Job? = null

    /**
     * Holds the poll that waits for the home screen before auto refresh can start.
     */
    private var reTryAutoRefreshIntersJob: Job? = null

    /** 是否自动刷新 */
    private val isAutoRefresh = AtomicBoolean(false)

    /** 自动更新的时间间隔 */
    val autoRefreshIntervalTime: AtomicLong by lazy { AtomicLong(-1L) }

    /** 初始化工厂类 */
    override fun initFactory(activity: Activity, adChannelGameDTOS: List<AdChannelGameDTO>) {
        // The base setup runs on the IO dispatcher without being awaited, so the interval below is
        // read before it finishes.
        launch(Dispatchers.IO) {
            super.initFactory(activity, adChannelGameDTOS)
        }
        autoRefreshIntervalTime.set(LeyunAdConfSyncManager.instance.obtainCallAutoRefreshIntersIntervalTime())
    }

    /** 父类公共的预加载方法进入，preLoadAd */
    override suspend fun preloadAd(activity: Activity) {
        // The base preload runs first, then the interstitial preload with forceLoad off and a
        // filter that accepts every config.
        super.preloadAd(activity)
        preloadIntersAd(activity)
    }

    override fun obtainSupportType(): Array<AdType> = arrayOf(
        AdType.INTERSTITIAL_AD,
        AdType.INTERSTITIAL_VIDEO_AD,
        AdType.NATIVE_INTERS_AD,
        AdType.NATIVE_INTERS_VIDEO_AD,
        AdType.NATIVE_TEMPLATE_INTERS_AD
    )

    /** 暂停中的插屏广告是否显示 */
    fun intersAdIsShow(targetActivity: Activity): Boolean {
        // The cast expects any entry for this Activity to be an InterstitialAdData; another type
        // would throw ClassCastException.
        val intersAd = currentWorkAdMap[targetActivity] as InterstitialAdData?
        return if (intersAd != null) {
            /**
             * 返回该广告是否可见
             * @return true:可见,false:不可见
             */
            intersAd.ad.isShowing()
        } else false
    }

    /**
     * 插值广告是否准备好
     */
    fun intersAdIsReady(targetActivity: Activity, type: AdType?): Boolean {
        // 判断时间间隔是否满足
        if (checkIntervalTime { LeyunAdConfSyncManager.instance.obtainIntersIntervalTime() }) {
            // 判断插屏广告配置是否不为空
            if (targetAdConfSWA?.takeIf { it.entries.size > 0 } != null) {
                // A null type accepts any kind; a non-null one must be one of obtainSupportType.
                if (type != null && type !in obtainSupportType()) {
                    return false
                }
                // Ready also means not currently loading; unlike showing, only the local config is
                // checked here.
                if (!isLoadingFlag.get()) {
                    return true
                }
            }
        }
        return false
    }

    /** 加载并展示插屏广告 */
    fun loadAndShowIntersAdByStyle(activity: Activity, type: AdType?, adStyle: AdStyle, callback: StrategyCallback?) {
        launch {
            loadAndShowIntersAdWithCoroutine(activity, type, adStyle, callback)
        }
    }

    /** 加载并展示插屏广告 */
    fun loadAndShowIntersAd(activity: Activity, type: AdType?, callback: StrategyCallback?) {
        launch {
            loadAndShowIntersAdWithCoroutine(activity, type, null, callback)
        }
    }

    /** 预加载插屏广告 */
    fun _preloadIntersAd(targetActivity: Activity, filter: (AdChannelGameDTO) -> Boolean = { true }) {
        launch { preloadIntersAd(targetActivity, filter = filter) }
    }

    /**
     * 预加载方法
     *
     * @param activity Activity
     * @param forceLoad Boolean 是否是强制进入的
     */
    suspend fun preloadIntersAd(
        activity: Activity,
        forceLoad: Boolean = false,
        filter: (AdChannelGameDTO) -> Boolean = { true }
    ) {
        // 如果不进行预加载，则直接 return
        // 获取预加载策略
        val prePolicy = LeyunAdConfSyncManager.instance.obtainControlPreloadAd()
        // Preloading is skipped when the "intersPLS" switch is off, which it is not by default;
        // the policy above is read before this check.
        if (!LeyunAdConfSyncManager.instance.obtainPreLoadAdSwitch("intersPLS", true)) {
            return
        }
        clearRemoteAdConf()
        // Remote configs are tried again once after updateRemoteAdCof; if they are still empty,
        // preloading returns with no local fallback.
        val weightedPool = targetAdConfSWARemote
            .takeIf { it.entries.size > 0 }
            ?: run {
                updateRemoteAdCof()
                targetAdConfSWARemote
                    .takeUnless { it.entries.size == 0 }
            } ?: return
        // 启动协程，并切换到 IO 线程
        withContext(Dispatchers.IO) {
            preloadAd(
                activity,
                weightedPool,
                prePolicy,
                forceLoad,
                filter
            )
        }
    }

    suspend fun loadAndShowIntersAdWithCoroutine(
        activity: Activity,
        type: AdType?,
        adStyle: AdStyle?,
        callback: StrategyCallback?
    ) {
        if (!this.checkIntervalTime { LeyunAdConfSyncManager.instance.obtainIntersIntervalTime() }) {
            // 加载失败
            callback?.onFailed()
            return
        }
        // 判断插屏广告是否关闭
        if (!LeyunAdConfSyncManager.instance.checkNativeAdAndIntersAdIsEnabled()) {
            callback?.onFailed()
            return
        }
        clearRemoteAdConf()
        // Pool order is remote configs, then remote after one refresh, then local configs. If all
        // are empty the callback fails, and the return inside run leaves the whole function.
        val weightedPool = targetAdConfSWARemote
                .takeIf { it.entries.size > 0 }
                ?: run {
            updateRemoteAdCof()
            if (targetAdConfSWARemote.entries.size == 0) {
                // 远程配置仍为空时，使用本地配置
                targetAdConfSWA?.takeIf { it.entries.size > 0 } ?: run {
                    callback?.onFailed()
                    return
                }
            } else targetAdConfSWARemote
        }
        if (type != null && type !in obtainSupportType()) {
            callback?.onFailed()
            return
        }
        // 展示一次自增一次
        showIntersAdCounts++
        // 在进行展示之间，先判断是否符合条件
        LeyunAdConfSyncManager.instance.obtainShowSplashAdInIntersAd().let {
            val interval = it[0]
            val style = it[1]
            // Element 0 is the period and element 1 the splash style. With period 3 and style 2,
            // the 3rd, 6th and 9th requests show a splash in style 2 before the interstitial. A
            // period or style of 0 turns this off.
            if (interval > 0 && showIntersAdCounts % interval == 0 && style > 0) {
                LeyunAds.instance.showSplashAd(
                    activity,
                    style
                )
            }
        }
        // loadAndShowAd is switched to the main dispatcher whatever dispatcher the calling
        // coroutine uses.
        withContext(Dispatchers.Main) {
            loadAndShowAd(
                activity,
                type,
                weightedPool,
                adStyle,
                callback
            )
        }
    }

    /** 启动自动刷新插屏 */
    fun startAutoRefresh(activity: Activity) {
        // Stopping first cancels any running loop or poll before a new one starts.
        stopAutoRefresh()
        // -1 is the initial value, meaning no interval has been read yet.
        if (autoRefreshIntervalTime.get() != -1L) {
            // 设置为可以刷新
            isAutoRefresh.set(true)
            _startAutoRefresh(activity)
        } else {
            // 获取自动刷新的时间
            autoRefreshIntervalTime.set(LeyunAdConfSyncManager.instance.obtainCallAutoRefreshIntersIntervalTime())
            reTryAutoRefreshIntersJob?.cancel()
            reTryAutoRefreshIntersJob = null
            // Polls every 500 ms until the home screen is shown and the app is active, then
            // re-enters startAutoRefresh with the newly read interval.
            reTryAutoRefreshIntersJob = launch {
                while (isActive) {
                    if (AdConsumeWeights.displayHomeScreenAndAppIsActive()) {
                        startAutoRefresh(activity)
                        reTryAutoRefreshIntersJob?.cancel()
                        reTryAutoRefreshIntersJob = null
                        break
                    }
                    delay(500)
                }
            }
        }
    }

    /** 暂停自动刷新插屏 */
    fun stopAutoRefresh() {
        refreshintersJob?.cancel()
        // A poll still waiting for the home screen would start the refresh after this stop.
        reTryAutoRefreshIntersJob?.cancel()
        // Clearing the flag also ends the refresh loop at its next check.
        isAutoRefresh.set(false)
    }

    /**
     * Overwrites refreshintersJob without cancelling it, so any earlier job should be stopped
     * first, as startAutoRefresh does.
     */
    fun _startAutoRefresh(activity: Activity) {
        refreshintersJob = launch {
            // 防止更新是在没有激活状态，干扰第三方广告平台的判断
            while (isActive && isAutoRefresh.get()) {
                // The first preload runs at once if the home screen is active; an inactive pass
                // still waits a full interval before checking again.
                if (AdConsumeWeights.displayHomeScreenAndAppIsActive()) {
                    preloadIntersAd(activity)
                }
                delay(autoRefreshIntervalTime.get())
            }
        }
    }

    /** 根据插屏广告的类型来获取插屏广告的 View */
    fun getCurInterstitialAd(activity: Activity): InterstitialAdData? = currentWorkAdMap[activity] as InterstitialAdData?

    /** 在主线程创建插屏广告 */
    suspend fun createIntersAd(activity: Activity, target: AdChannelGameDTO) = withContext(Dispatchers.Main) {
        // Always creates the item as INTERSTITIAL_AD, whatever the target's own type.
        createAdItem(activity, AdType.INTERSTITIAL_AD, target)
    }

    /** 在主线程请求插屏广告 */
    suspend fun requestIntersAd(target: InterstitialAdData) = withContext(Dispatchers.Main) {
        target.request()
    }

    companion object {

        /**
         * Created on first use under a lock, so every caller shares one factory and its
         * per-Activity maps.
         */
        val S_INSTANCE: IntersAdFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { IntersAdFactory() }
    }
}
