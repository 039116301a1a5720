/*
 * Manages native ads per activity. It checks config switches and a minimum interval, picks a
 * weighted ad configuration (remote first, local as fallback), and hands loading and showing to
 * helpers on the main thread, while preloading runs on IO. The non-suspend entry points launch
 * coroutines from the factory, and the load-and-show calls share one job field, so a newer request
 * cancels the older one. nativeIsShow and closeNativeAdWithCoroutine find the current ad for an
 * activity in currentWorkAdMap.
 */
package com.belnotra.ads.factory3

import android.app.Activity
import android.widget.FrameLayout
import app.ads.delay.NativeAdData
import app.ads.factory.AdCloseCallback
import factory.AdFactoryConstants
import factory.AdFilterDefaults
import app.ads.factory.InitFactoryCoroutine
import app.ads.factory.NativeAdCoroutine
import com.belnotra.ads.AdStyle
import com.belnotra.ads.AdType
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NativeAdFactory : BaseAdFactory() {


    // 原生广告
    override var adType: AdType = AdType.P_NATIVE
    /**
     * Holds the latest load-and-show job. Both load-and-show entry points and
     * closeNativeAdWithCoroutine cancel it before doing anything else.
     */
    private var loadAndShowJob: Job? = null

    // 准备就绪的广告
    val cacheReadyNativeMap = ConcurrentHashMap<Activity, List<NativeAdData>>()


    /**
     * Switches to the main thread and returns the NativeAdData produced by the NativeAdCoroutine
     * block built from this factory, the activity and dto.
     */
    suspend fun createNativeAd(
        activity: Activity,
        dto: AdChannelGameDTO,
    ) = withContext(Dispatchers.Main, NativeAdCoroutine(this, activity, dto, null) as suspend CoroutineScope.() -> NativeAdData)


    /**
     * The gates run in order: the native switch, the combined native/interstitial switch, then the
     * interval check. The first one that fails calls onFailed on the callback, if one was given,
     * and returns without showing anything.
     */
    suspend fun loadAndShowNativeAdWithCoroutine(
        activity: Activity,
        layoutParams: FrameLayout.LayoutParams,
        adPosition: Int,
        adCloseCallback: AdCloseCallback?,
        adScale: Float,
        adStyle: AdStyle? = null,
    ) {

        // 开关关闭不展示
        if (!LeyunAdConfSyncManager.S_INSTANCE.checkNativeIsEnabled()) {
            adCloseCallback?.onFailed()
            return
        }
        // 开关关闭不展示
        if (!LeyunAdConfSyncManager.S_INSTANCE.checkNativeAdAndIntersAdIsEnabled()) {
            adCloseCallback?.onFailed()
            return
        }
        if (!checkIntervalTime(AdFactoryConstants.INTERVAL)) {
            adCloseCallback?.onFailed()
            return
        }

        // 清理远端广告数据
        clearRemoteAdConf()
        // The remote picker is used only if it already has entries. Otherwise the remote config is
        // refreshed once, and the local picker is the fallback. For example, if remote still has 0
        // entries after the refresh and local has 2, the local picker is used. If both are empty,
        // the callback fails.
        var targetConfDtoSWA: app.core.WeightedPicker? = targetAdConfSWARemote.takeIf { it.entries.size > 0 }
        if (targetConfDtoSWA == null) {
            updateRemoteAdCof()
            if (targetAdConfSWARemote.entries.size == 0) {
                // 远端配置为空时使用本地配置
                targetConfDtoSWA = targetAdConfSWA?.takeIf { it.entries.size > 0 }
                if (targetConfDtoSWA == null) {
                    adCloseCallback?.onFailed()
                    return
                }
            } else {
                targetConfDtoSWA = targetAdConfSWARemote
            }
        }

        // The chosen picker and all display parameters are passed to loadAndShowNativeAdBlock,
        // which runs on the main thread.
        withContext(Dispatchers.Main) {
            loadAndShowNativeAdBlock(
                this@NativeAdFactory,
                activity,
                targetConfDtoSWA,
                adStyle,
                layoutParams,
                adPosition,
                adScale,
                adCloseCallback)
        }

    }

    suspend fun preLoadNativeAd(
        activity: Activity,
        filter: (AdChannelGameDTO) -> Boolean = AdFilterDefaults.PRELOAD
    ) {
        // Preloading is skipped if the control value is 3 or the expressPLS switch (default true)
        // is off. The control value is also forwarded to preLoadNativeAdOnIo.
        val controlPreloadAd = LeyunAdConfSyncManager.S_INSTANCE.obtainControlPreloadAd()
        if (controlPreloadAd == 3 || !LeyunAdConfSyncManager.S_INSTANCE.obtainPreLoadAdSwitch("expressPLS", true)) {
            return
        }

        if (!LeyunAdConfSyncManager.S_INSTANCE.checkNativeIsEnabled()) {
            return
        }
        if (!LeyunAdConfSyncManager.S_INSTANCE.checkNativeAdAndIntersAdIsEnabled()) {
            return
        }

        clearRemoteAdConf()
        // Unlike load-and-show, preloading has no local fallback. If remote is still empty after
        // one refresh, it returns silently.
        var targetConfDtoSWA = targetAdConfSWARemote.takeIf { it.entries.size > 0 }
        if (targetConfDtoSWA == null) {
            updateRemoteAdCof()
            if (targetAdConfSWARemote.entries.size == 0) return
            targetConfDtoSWA = targetAdConfSWARemote
        }

        withContext(Dispatchers.IO) {
            preLoadNativeAdOnIo(
                targetConfDtoSWA,
                filter,
                this@NativeAdFactory,
                activity,
                controlPreloadAd
            )
        }

    }

    suspend fun requestNativeAd(adData: NativeAdData) =
        withContext(Dispatchers.Main) {
            requestNativeAdOnMain(adData)
        }

    /**
     * Fire-and-forget wrapper. Its default filter is AdFilterDefaults.ALL, while the suspend
     * version defaults to PRELOAD.
     */
    fun _preLoadNativeAd(targetActivity: Activity, filter: (AdChannelGameDTO) -> Boolean = AdFilterDefaults.ALL) {
        launch {
            preLoadNativeAd(targetActivity, filter)
        }
    }


    fun closeNativeAd(targetActivity: Activity) {
        launch {
            closeNativeAdWithCoroutine(targetActivity)
        }
    }

    override fun initFactory(activity: Activity, adChannelGameDTOS: List<AdChannelGameDTO>) {
        // Initialization runs asynchronously on Dispatchers.IO, so this call returns before setup
        // finishes.
        launch(Dispatchers.IO, block = InitFactoryCoroutine(this, activity, adChannelGameDTOS, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The base initFactory, which InitFactoryCoroutine runs. */
    fun baseInitFactory(activity: Activity, adChannelGameDTOS: List<AdChannelGameDTO>) = super.initFactory(activity, adChannelGameDTOS)

    fun loadAndShowNativeAd(
        targetActivity: Activity,
        layoutParams: FrameLayout.LayoutParams,
        adPosition: Int,
        adCloseCallback: AdCloseCallback?,
        adScale: Float = 1.0f
    ) {
        // Cancelling the previous job first means a quick second call replaces the first. No style
        // is passed, so adStyle stays null.
        loadAndShowJob?.cancel()
        loadAndShowJob = launch() {
            loadAndShowNativeAdWithCoroutine(
                targetActivity,
                layoutParams,
                adPosition,
                adCloseCallback,
                adScale
            )
        }
    }

    fun loadAndShowNativeAdByStyle(
        targetActivity: Activity,
        layoutParams: FrameLayout.LayoutParams,
        adPosition: Int,
        adCloseCallback: AdCloseCallback?,
        adScale: Float = 1.0f,
        adStyle: AdStyle? = null
    ) {
        // Follows the same replace-the-previous rule as loadAndShowNativeAd, but forwards adStyle.
        loadAndShowJob?.cancel()
        loadAndShowJob = launch() {
            loadAndShowNativeAdWithCoroutine(
                targetActivity,
                layoutParams,
                adPosition,
                adCloseCallback,
                adScale,
                adStyle
            )
        }
    }

    fun nativeIsShow(targetActivity: Activity): Boolean {
        // Returns false when no ad is recorded for the activity. Otherwise it reports the ad's own
        // isShowing state.
        val curAd = currentWorkAdMap[targetActivity] as NativeAdData?
        if (curAd != null) {
            return curAd.ad.isShowing()
        }
        return false
    }

    suspend fun closeNativeAdWithCoroutine(targetActivity: Activity) {
        // The pending load-and-show job is cancelled even when no current ad exists. Closing
        // happens on the main thread only if the activity has a recorded ad.
        loadAndShowJob?.cancel()
        val curAd = currentWorkAdMap[targetActivity] as NativeAdData?
        if (curAd != null) {
            withContext(Dispatchers.Main) {
                closeNativeAdOnMain(curAd)
            }
        }
    }

    override fun obtainSupportType(): Array<AdType> {
        // The three native variants this factory handles.
        return arrayOf(AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD, AdType.NATIVE_TEMPLATE_AD)
    }

    /**
     * The base preload runs first, then the native preload with its default PRELOAD filter.
     */
    override suspend fun preloadAd(activity: Activity) {
        super.preloadAd(activity)
        // 预加载原生广告
        preLoadNativeAd(activity)
    }


    companion object {
        /**
         * Created on first access under a lock, so concurrent first calls share one instance.
         */
        val S_INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NativeAdFactory() }
    }


}
