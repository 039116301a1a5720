package app.ads

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belnotra.ads.AdType
import com.belnotra.ads.R
import com.belnotra.ads.adTools.manager.SeAdConf
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.manager.AdConfType
import com.belnotra.ads.manager.AdConsumeWeights
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.random.Random

/**
 * Shows ads of each kind through the show gate (AdFrequencyController) and PlacementLoader, which
 * loads the picked channel through ads.internal.AdManager. A fresh show caches the channels of its
 * type in weighted order; a failed show retries with the cached ones (retryQueues holds the retry
 * job per type) until one shows or none is left.
 */
class AdManager : CoroutineScope by CoroutineScope(SupervisorJob() + Dispatchers.Main) {

    /** The pending retry job of each ad type string. */
    val retryQueues: MutableMap<String, Job> = ConcurrentHashMap()

    /** Channels still to try per ad type string, in pick order. */
    private val cachedAds = ConcurrentHashMap<String, MutableList<AdChannelGameDTO>>()

    /** The show gate, with its state read back from "SL_AdMaxControl". */
    val frequencyController: AdFrequencyController = AdFrequencyController.defaultLazy.value as AdFrequencyController

    private var lastActivity: WeakReference<Activity>? = null

    init {
        if (!frequencyControllerReady(frequencyController)) {
            frequencyController.adMaxControlConf = readAdMaxControlConf()
        }
        applyShowLimits()
    }

    fun hasCachedAds(adType: String): Boolean = cachedAds[adType]?.isNotEmpty() == true

    fun clearCachedAds(adType: String) {
        cachedAds.remove(adType)
    }

    /**
     * A weighted pick among the configured channels of [adType], or an empty channel (no id) when
     * there is none. The cache is left as it is.
     */
    suspend fun pickAdChannel(pType: String, adType: String): Serializable {
        return weightedOrder(channelsOf(adType)).firstOrNull() ?: AdChannelGameDTO()
    }

    /**
     * [fromCache] false: orders the channels of [adType] by weight, caches the rest for retries and
     * returns the first. [fromCache] true: takes the next cached channel; with none cached (a
     * background show such as the game-entry ads) the channels are picked afresh as for false.
     */
    suspend fun pickAdChannelFiltered(pType: String, adType: String, fromCache: Boolean): AdChannelGameDTO? {
        if (fromCache) {
            val cached = cachedAds[adType]
            if (cached != null) synchronized(cached) { if (cached.isNotEmpty()) return cached.removeAt(0) }
        }
        val ordered = weightedOrder(channelsOf(adType))
        cachedAds[adType] = ordered.drop(1).toMutableList()
        return ordered.firstOrNull()
    }

    suspend fun showSplashAd(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_SPLASH.adType, AdType.SPLASH_AD, PlacementLoader(7, activity, this), AdManagerSupplier.SSADIT_INTERVAL, isBackgroundAd)

    suspend fun showBannerAd2(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_BANNER.adType, AdType.BANNER_AD, PlacementLoader(0, activity, this), AdManagerSupplier.SBADIT_INTERVAL, isBackgroundAd)

    suspend fun showInterstitialAd(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_INTERS.adType, AdType.INTERSTITIAL_AD, PlacementLoader(1, activity, this), AdManagerSupplier.SIADIT_INTERVAL, isBackgroundAd)

    suspend fun showNativeAd(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_NATIVE.adType, AdType.NATIVE_AD, PlacementLoader(2, activity, this), AdManagerSupplier.SNADIT_INTERVAL, isBackgroundAd)

    suspend fun showNativeIntersAd(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_INTERS.adType, AdType.NATIVE_INTERS_AD, PlacementLoader(3, activity, this), AdManagerSupplier.SNIADIT_INTERVAL, isBackgroundAd)

    suspend fun showNativeTemplateAd(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_NATIVE.adType, AdType.NATIVE_TEMPLATE_AD, PlacementLoader(4, activity, this), AdManagerSupplier.SNTADIT_INTERVAL, isBackgroundAd)

    suspend fun showNativeTemplateIntersAd(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_INTERS.adType, AdType.NATIVE_TEMPLATE_INTERS_AD, PlacementLoader(5, activity, this), AdManagerSupplier.SNTIADIT_INTERVAL, isBackgroundAd)

    suspend fun showRewardVideoAd(activity: Activity, isBackgroundAd: Boolean): AdLoadResult =
        showWithFallback(activity, AdType.P_VIDEO.adType, AdType.REWARD_VIDEO_AD, PlacementLoader(6, activity, this), AdManagerSupplier.SRADIT_INTERVAL, isBackgroundAd)

    /**
     * One show of [adType] through the gate with the interval [callback] reads. [forced] (a retry
     * or a background show) passes the gate's limits and takes the next cached channel, or picks
     * afresh when none is cached; otherwise the channels are picked and cached anew. [listener]
     * loads the channel the gate lets through.
     */
    suspend fun showWithFallback(
        activity: Activity,
        placement: String,
        adType: AdType,
        listener: (String, String, Boolean, Double, AdCallbackRunner) -> Unit,
        callback: () -> Any,
        forced: Boolean,
    ): AdLoadResult {
        val adConfigProvider: suspend () -> AdChannelGameDTO? = if (forced) {
            AdLoadFlaggedTask(this, placement, adType).let { task -> { task() } }
        } else {
            AdLoadTask(this, placement, adType).let { task -> { task() } }
        }
        val intervalTime = callback() as Long
        return withContext(Dispatchers.Main.immediate) {
            frequencyController.tryShowAd(
                adType.adType,
                intervalTime,
                adConfigProvider,
                AdResultCallbackAdapter(listener, 0),
                forced,
                System.currentTimeMillis(),
            )
        }
    }

    /**
     * Called every second by retryLoadCoroutine: the banner is shown again whenever its interval
     * allows.
     */
    suspend fun showAdForActivity(activity: Activity) {
        lastActivity = WeakReference(activity)
        showAdsInRotation(AdType.BANNER_AD)
    }

    /**
     * The automatic schedule once the SDK init delay has passed: the "egsads" entry ads, then the
     * banner rotation while the banner is switched on.
     */
    fun startAutoSchedule(activity: Activity, bannerEnabled: Boolean) = launch {
        checkEgsAdsCoroutine(activity)
        if (bannerEnabled) retryLoadCoroutine(this@AdManager, activity)
    }

    /** Shows [adType] on the activity last given to showAdForActivity, if it is still alive. */
    suspend fun showAdsInRotation(adType: AdType): AdLoadResult? {
        val activity = lastActivity?.get() ?: return null
        if (activity.isFinishing) return null
        return AdShowDispatcher(variantOf(adType)).dispatch(this, activity, false) as AdLoadResult
    }

    /** Tries every kind once, in AdShowDispatcher order. */
    suspend fun showAllAds(activity: Activity): List<AdLoadResult> =
        (0..7).map { AdShowDispatcher(it).dispatch(this, activity, false) as AdLoadResult }

    /** The ad-space config of one ad type from the server. */
    @JvmName("fetchAdConfig")
    suspend fun fetchAdConfig(adType: String): Result<LeyunAdNetworkConf> = AdConfigFetcher(adType).fetch()

    /**
     * The container of [id] in the activity's content view, added on first use: the banner at the
     * bottom, the others over the whole screen. Null when the activity has no content view.
     */
    fun getOrCreateAdLayout(activity: Activity, id: Int): FrameLayout? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        content.findViewById<FrameLayout>(id)?.let { return it }
        val layout = FrameLayout(activity)
        layout.id = id
        val params = if (id == R.id.new_banner_container) {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        } else {
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        }
        content.addView(layout, params)
        return layout
    }

    /**
     * Show limits per coarse type from the ad controls "amesc_P_BANNER" ... "amesc_P_NATIVE"
     * (obtainAdMaximumEffectiveShowCount); no click limit is configured. Unset means unlimited.
     */
    fun applyShowLimits() {
        val syncManager = AdConsumeWeights.getSyncManager()
        for (type in listOf(AdType.P_BANNER, AdType.P_SPLASH, AdType.P_INTERS, AdType.P_VIDEO, AdType.P_NATIVE)) {
            frequencyController.showCounts[type] = syncManager.obtainAdMaximumEffectiveShowCount(type, Int.MAX_VALUE) ?: Int.MAX_VALUE
            frequencyController.clickCounts[type] = Int.MAX_VALUE
        }
    }

    private fun channelsOf(adType: String): List<AdChannelGameDTO> =
        AdConsumeWeights.getSyncManager().adChannelGames.filter { it.adType == adType && !it.id.isNullOrEmpty() }

    /** Weighted order without replacement: a channel of weight w comes first with chance w / sum. */
    private fun weightedOrder(channels: List<AdChannelGameDTO>): List<AdChannelGameDTO> {
        val left = channels.toMutableList()
        val ordered = ArrayList<AdChannelGameDTO>(left.size)
        while (left.isNotEmpty()) {
            val total = left.sumOf { maxOf(it.weight, 0) }
            var roll = if (total > 0) Random.nextInt(total) else 0
            var index = 0
            while (index < left.size - 1 && roll >= maxOf(left[index].weight, 0)) {
                roll -= maxOf(left[index].weight, 0)
                index++
            }
            ordered.add(left.removeAt(index))
        }
        return ordered
    }

    private fun variantOf(adType: AdType): Int = when (adType) {
        AdType.SPLASH_AD -> 0
        AdType.BANNER_AD -> 1
        AdType.INTERSTITIAL_AD -> 2
        AdType.REWARD_VIDEO_AD -> 3
        AdType.NATIVE_TEMPLATE_INTERS_AD -> 4
        AdType.NATIVE_TEMPLATE_AD -> 5
        AdType.NATIVE_AD -> 6
        else -> 7
    }

    companion object {
        /** The shared manager, built by MANAGER_FACTORY on first access of value. */
        @JvmField
        val defaultLazy = lazy(AdManagerSupplier.MANAGER_FACTORY)

        /**
         * Reloads the ad settings for [userType] and the show limits that come with them.
         */
        @JvmStatic
        @JvmName("loadAdSettings")
        suspend fun loadAdSettings(manager: AdManager, userType: AdConfType): Result<LeyunAdNetworkConf> {
            val result = AdConfFetcher(userType).fetch()
            manager.applyShowLimits()
            return result
        }

        /** The saved gate state, or an empty one when none is saved or it does not parse. */
        @JvmStatic
        fun readAdMaxControlConf(): SeAdConf {
            val json = AdConsumeWeights.getSyncManager().obtainSPHandle().get("SL_AdMaxControl", null)
            return runCatching {
                Gson().fromJson<SeAdConf>(json, SeAdConfTypeToken().type)
            }.getOrNull() ?: SeAdConf()
        }

        private fun frequencyControllerReady(controller: AdFrequencyController): Boolean =
            runCatching { controller.adMaxControlConf }.isSuccess
    }
}
