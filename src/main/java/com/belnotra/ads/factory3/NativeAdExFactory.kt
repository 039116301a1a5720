package com.belnotra.ads.factory3

import android.app.Activity
import app.core.WeightedPicker
import android.widget.FrameLayout
import app.ads.factory.AdCloseCallback
import factory.AdFactoryConstants
import com.belnotra.ads.AdStyle
import com.belnotra.ads.AdType
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdConsumeWeights
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ads.delay.NativeAdData

/**
 * Native ad factory shared process-wide through S_INSTANCE; the plain entry points
 * (loadAndShowNativeAd, closeNativeAd, _preLoadNativeAd) each launch a coroutine that calls the
 * matching suspend function.
 */
class NativeAdExFactory : BaseAdFactory() {

    companion object {
        /**
         * Built on first access; SYNCHRONIZED mode means concurrent first calls still create only
         * one instance.
         */
        val S_INSTANCE: NativeAdExFactory by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NativeAdExFactory()
        }
    }

    override var adType: AdType = AdType.P_NATIVE

    /**
     * Keyed by Activity, so each entry keeps its activity referenced until removed;
     * ConcurrentHashMap allows access from both the IO and main dispatchers used here.
     */
    val cacheReadyNativeMap = ConcurrentHashMap<Activity, List<NativeAdData>>()

    /**
     * Holds the latest load-and-show coroutine so that a new request or a close can cancel it;
     * only one job is tracked at a time.
     */
    private var loadAndShowJob: Job? = null

    suspend fun createNativeAd(activity: Activity, channel: AdChannelGameDTO): NativeAdData {
        // NativeAdData is built on the main thread, so callers may invoke this from any
        // dispatcher.
        return withContext(Dispatchers.Main) {
            NativeAdData(activity, createTargetAdParams(channel))
        }
    }

    suspend fun requestNativeAd(nativeData: NativeAdData) = withContext(Dispatchers.Main) {
        requestNativeAdOnMain(nativeData)
    }

    suspend fun closeNativeAdWithCoroutine(activity: Activity) {
        // Any pending load-and-show is cancelled first so it cannot attach an ad after this close.
        loadAndShowJob?.cancel()
        // The nullable cast gives null when the activity has no tracked ad, and the close is then
        // skipped.
        val nativeAdData = currentWorkAdMap[activity] as NativeAdData?
        if (nativeAdData != null) {
            withContext(Dispatchers.Main) {
                closeNativeAdOnMain(nativeAdData)
            }
        }
    }

    suspend fun preLoadNativeAd(
        activity: Activity,
        filter: (AdChannelGameDTO) -> Boolean = { true }
    ) {

        // Read once and passed on to preLoadNativeAdOnIo; the value 3 stops preloading here.
        val controlPreloadAd =
            AdConsumeWeights.getSyncManager()
                .obtainControlPreloadAd()
        if (controlPreloadAd == 3) {
            return
        }

        // Each gate returns silently, because preloading has no callback to report failure to.
        if (!AdConsumeWeights.getSyncManager()
                .obtainPreLoadAdSwitch("expressPLS", true)
        ) {
            return
        }

        if (!AdConsumeWeights.getSyncManager()
                .checkNativeIsEnabled()
        ) {
            return
        }

        if (!AdConsumeWeights.getSyncManager()
                .checkNativeAdAndIntersAdIsEnabled()
        ) {
            return
        }

        // Runs before the remote picker is read; a refresh is attempted only when that picker has
        // no entries.
        clearRemoteAdConf()

        var targetConfDtoSWA = targetAdConfSWARemote
        if (targetConfDtoSWA.entries.size <= 0) {
            updateRemoteAdCof()
            targetConfDtoSWA = targetAdConfSWARemote
            // Unlike the show path, preloading has no fallback to the local targetAdConfSWA, so an
            // empty remote config ends the preload.
            if (targetConfDtoSWA.entries.size == 0) {
                return
            }
        }

        // The preload runs on Dispatchers.IO and receives the factory itself along with the
        // preload control value.
        withContext(Dispatchers.IO) {
            preLoadNativeAdOnIo(
                targetConfDtoSWA,
                filter,
                this@NativeAdExFactory,
                activity,
                controlPreloadAd
            )
        }
    }

    /**
     * Fire-and-forget wrapper: its job is not stored, so loadAndShowJob handling never cancels it.
     */
    fun _preLoadNativeAd(
        targetActivity: Activity,
        filter: (AdChannelGameDTO) -> Boolean = { true }
    ) {
        launch {
            preLoadNativeAd(targetActivity, filter)
        }
    }

    /**
     * 协程方式加载原生广告
     */
    suspend fun loadAndShowNativeAdWithCoroutine(
        activity: Activity,
        layoutParams: FrameLayout.LayoutParams,
        visibility: Int,
        callback: AdCloseCallback?,
        alpha: Float,
        currentStyle: AdStyle? = null
    ) {
        // Each early exit reports through callback.onFailed; with a null callback, failures go
        // unreported.
        if (!AdConsumeWeights.getSyncManager()
                .checkNativeIsEnabled()
        ) {
            callback?.onFailed()
            return
        }

        if (!AdConsumeWeights.getSyncManager()
                .checkNativeAdAndIntersAdIsEnabled()
        ) {
            callback?.onFailed()
            return
        }

        // Rejects a call that arrives too soon after the previous one, using
        // AdFactoryConstants.INTERVAL as the threshold.
        if (!checkIntervalTime(AdFactoryConstants.INTERVAL)) {
            callback?.onFailed()
            return
        }

        clearRemoteAdConf()

        // Sources are tried in order: remote picker, then the refreshed remote picker, then the
        // local picker. For example, if the remote picker is still empty after refresh and the
        // local one has 2 entries, the local one is used.
        var targetConfDtoSWA: WeightedPicker = targetAdConfSWARemote
        if (targetConfDtoSWA.entries.size <= 0) {
            updateRemoteAdCof()
            targetConfDtoSWA = targetAdConfSWARemote
            // Remote config is still empty: fall back to the local config
            if (targetConfDtoSWA.entries.size == 0) {
                val targetAdConfSWAAssets = targetAdConfSWA
                // The local config may be null as well as empty, and both cases fail.
                if (targetAdConfSWAAssets == null || targetAdConfSWAAssets.entries.size <= 0) {
                    callback?.onFailed()
                    return
                }
                targetConfDtoSWA = targetAdConfSWAAssets
            }
        }

        // loadAndShowNativeAdBlock runs on the main thread because it works with Android view
        // layout parameters.
        withContext(Dispatchers.Main) {
            loadAndShowNativeAdBlock(
                this@NativeAdExFactory,
                activity,
                targetConfDtoSWA, adStyle = currentStyle,
                layoutParams,
                visibility,
                alpha,
                callback
            )
        }
    }

    fun closeNativeAd(targetActivity: Activity) {
        launch {
            closeNativeAdWithCoroutine(targetActivity)
        }
    }

    override fun initFactory(activity: Activity, adChannelGameDTOS: List<AdChannelGameDTO>) {
        // Base initialization runs on Dispatchers.IO and this method returns before it finishes,
        // so setup is not complete when the call returns.
        launch(Dispatchers.IO) {
            super.initFactory(activity, adChannelGameDTOS)
        }
    }

    fun loadAndShowNativeAd(
        targetActivity: Activity,
        layoutParams: FrameLayout.LayoutParams,
        visibility: Int,
        callback: AdCloseCallback?,
        alpha: Float = 1.0f
    ) {
        // Cancel, then replace: a second call before the first finishes drops the first request,
        // and this code sends no onFailed to the dropped one.
        loadAndShowJob?.cancel()
        loadAndShowJob = launch {
            loadAndShowNativeAdWithCoroutine(targetActivity, layoutParams, visibility, callback, alpha)
        }
    }

    /**
     * Works like loadAndShowNativeAd but forwards an AdStyle; both share loadAndShowJob, so either
     * call cancels the other.
     */
    fun loadAndShowNativeAdByStyle(
        targetActivity: Activity,
        layoutParams: FrameLayout.LayoutParams,
        visibility: Int,
        callback: AdCloseCallback?,
        alpha: Float = 1.0f,
        style: AdStyle? = null
    ) {
        loadAndShowJob?.cancel()
        loadAndShowJob = launch {
            loadAndShowNativeAdWithCoroutine(targetActivity, layoutParams, visibility, callback, alpha, style)
        }
    }

    /**
     * Returns false when the activity has no tracked ad; otherwise it reports that ad's isShowing
     * state.
     */
    fun nativeIsShow(targetActivity: Activity): Boolean {
        val nativeAdData = currentWorkAdMap[targetActivity] as NativeAdData?
        if (nativeAdData != null) {
            return nativeAdData.ad.isShowing()
        }
        return false
    }

    /**
     * These are the channel ad types this factory accepts.
     */
    override fun obtainSupportType(): Array<AdType> {
        return arrayOf(AdType.NATIVE_AD_EX, AdType.NATIVE_VIDEO_AD_EX)
    }

    /**
     * The base preload runs first, then the gated native preload with the default filter, which
     * accepts every channel.
     */
    override suspend fun preloadAd(activity: Activity) {
        super.preloadAd(activity)
        preLoadNativeAd(activity)
    }
}
