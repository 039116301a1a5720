package com.belnotra.ads.factory3

import android.app.Activity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.ads.delay.AdContainerView
import app.ads.delay.NativeAdData
import app.ads.delay.RewardVideoAdData
import app.ads.factory.AdCallback
import app.ads.factory.AdCloseCallback
import app.core.WeightedPicker
import com.belnotra.ads.AdStyle
import com.belnotra.ads.R
import com.belnotra.ads.core.conf.AdChannelGameDTO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Picks placements from the picker until one passes the filter (at most one round).
 */
internal fun pickPlacement(picker: WeightedPicker, filter: (AdChannelGameDTO) -> Boolean): AdChannelGameDTO? {
    repeat(picker.entries.size.coerceAtLeast(1)) {
        val dto = picker.pick() as AdChannelGameDTO? ?: return null
        if (filter(dto)) return dto
    }
    return null
}

/** Keeps a preloaded item in its activity's ready list (a cacheReady* map). */
fun <T> MutableMap<Activity, List<T>>.keepReady(activity: Activity, item: T) {
    this[activity] = (this[activity] ?: emptyList()) + item
}

/** Takes the activity's first ready item that passes the filter out of its ready list; null when none. */
fun <T> MutableMap<Activity, List<T>>.takeReady(activity: Activity, filter: (T) -> Boolean = { true }): T? {
    val list = this[activity] ?: return null
    val item = list.firstOrNull(filter) ?: return null
    this[activity] = list - item
    return item
}

/** The ready interstitials and natives of a factory, if it keeps them. */
internal val BaseAdFactory.readyInters get() = (this as? IntersAdFactory)?.cacheReadyIntersMap
internal val BaseAdFactory.readyNatives get() = (this as? NativeAdFactory)?.cacheReadyNativeMap ?: (this as? NativeAdExFactory)?.cacheReadyNativeMap

/** 横幅: loads one banner item from the picker into the banner container. */
fun loadBannerAdBlock(factory: BannerAdFactory, activity: Activity, picker: WeightedPicker, filter: ((AdChannelGameDTO) -> Boolean)?) {
    val dto = pickPlacement(picker, filter ?: { true }) ?: return
    val container = activity.findViewById<FrameLayout>(R.id.leyun_banner_container) ?: return
    val item = AdContainerView(activity, factory.createTargetAdParams(dto))
    container.removeAllViews()
    container.addView(item, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    factory.currentWorkAdMap[activity] = item
    item.load()
}

/** 原生: one native item from the picker (by style), shown at the caller's layout params. */
fun loadAndShowNativeAdBlock(
    factory: BaseAdFactory,
    activity: Activity,
    picker: WeightedPicker,
    adStyle: AdStyle?,
    layoutParams: FrameLayout.LayoutParams,
    adPosition: Int,
    adScale: Float,
    callback: AdCloseCallback?,
) {
    // A preloaded item of the style is shown before a new one is loaded.
    val item = factory.readyNatives?.takeReady(activity) { adStyle == null || it.params.opt("adStyle", AdStyle.MULTI_STYLE) == adStyle }
        ?: pickPlacement(picker) { adStyle == null || AdStyle.positionById(it.adStyle, AdStyle.MULTI_STYLE) == adStyle }
            ?.let { NativeAdData(activity, factory.createTargetAdParams(it)) }
    if (item == null) {
        callback?.onFailed()
        return
    }
    (factory.currentWorkAdMap[activity] as NativeAdData?)?.close()
    factory.currentWorkAdMap[activity] = item
    // Native ex hands the shown view's visibility and alpha in adPosition and adScale; its scale stays 1.
    if (factory is NativeAdExFactory) {
        item.visibility = adPosition
        item.alpha = adScale
    }
    factory.lastShowTimeStamp.set(System.currentTimeMillis())
    item.show(layoutParams, if (factory is NativeAdExFactory) 1.0f else adScale, callback)
}

/**
 * 原生预加载: requests one item per placement that passes the filter (control 3 = none) and keeps it
 * ready for the next show; its load shows nothing.
 */
suspend fun preLoadNativeAdOnIo(
    picker: WeightedPicker,
    filter: (AdChannelGameDTO) -> Boolean,
    factory: BaseAdFactory,
    activity: Activity,
    controlPreloadAd: Int,
) {
    if (controlPreloadAd == 3) return
    val dto = pickPlacement(picker, filter) ?: return
    withContext(Dispatchers.Main) {
        val item = NativeAdData(activity, factory.createTargetAdParams(dto))
        factory.readyNatives?.keepReady(activity, item)
        requestNativeAdOnMain(item)
    }
}

fun requestNativeAdOnMain(adData: NativeAdData) {
    adData.request()
}

fun closeNativeAdOnMain(adData: NativeAdData) {
    adData.close()
}

/**
 * 激励: a preloaded reward item, else one from the picker, shown; the callback hears the reward or
 * the failure.
 */
fun loadAndShowRewardAdBlock(factory: RewardAdFactory, picker: WeightedPicker, activity: Activity, callback: AdCallback?) {
    val item = factory.cacheReadyRewardMap.takeReady(activity)
        ?: pickPlacement(picker) { true }?.let { createRewardVideoAdBlock(factory, it, activity) }
    if (item == null) {
        callback?.onFailed()
        return
    }
    factory.currentWorkAdMap[activity] = item
    factory.isWatchingVideo.set(true)
    factory.lastShowTimeStamp.set(System.currentTimeMillis())
    item.onFinished = { factory.isWatchingVideo.set(false) }
    item.show(callback)
}

suspend fun preloadRewardAdIoBlock(
    picker: WeightedPicker,
    filter: (RewardVideoAdData) -> Boolean,
    factory: RewardAdFactory,
    activity: Activity,
    controlPreloadAd: Int,
    isForce: Boolean,
) {
    if (controlPreloadAd == 3 && !isForce) return
    val dto = pickPlacement(picker) { true } ?: return
    withContext(Dispatchers.Main) {
        val item = createRewardVideoAdBlock(factory, dto, activity)
        if (filter(item)) {
            factory.cacheReadyRewardMap.keepReady(activity, item)
            requestRewardVideoAdBlock(item)
        }
    }
}

fun createRewardVideoAdBlock(factory: RewardAdFactory, dto: AdChannelGameDTO, activity: Activity): RewardVideoAdData =
    RewardVideoAdData(activity, factory.createTargetAdParams(dto))

fun requestRewardVideoAdBlock(ad: RewardVideoAdData) {
    ad.request()
}

/** The reward show and ready intervals: reward videos have none. */
val rewardShowInterval: () -> Long = { 0L }
val rewardReadyInterval: () -> Long = { 0L }
