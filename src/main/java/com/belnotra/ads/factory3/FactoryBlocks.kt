package com.belnotra.ads.factory3

import android.app.Activity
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

/** 横幅: loads one banner item from the picker into the banner container. */
fun loadBannerAdBlock(factory: BannerAdFactory, activity: Activity, picker: WeightedPicker, filter: ((AdChannelGameDTO) -> Boolean)?) {
    val dto = pickPlacement(picker, filter ?: { true }) ?: return
    val container = activity.findViewById<FrameLayout>(R.id.leyun_banner_container) ?: return
    val item = AdContainerView(activity, factory.createTargetAdParams(dto))
    container.removeAllViews()
    container.addView(item, FrameLayout.LayoutParams(-1, -2))
    factory.currentWorkAdMap[activity] = item
    item.load()
}

/** 原生: one native item from the picker (by style), shown at the caller's layout params. */
fun AdLoader(
    factory: BaseAdFactory,
    activity: Activity,
    picker: WeightedPicker,
    adStyle: AdStyle?,
    layoutParams: FrameLayout.LayoutParams,
    adPosition: Int,
    adScale: Float,
    callback: AdCloseCallback?,
) {
    val dto = pickPlacement(picker) { adStyle == null || AdStyle.positionById(it.adStyle, AdStyle.MULTI_STYLE) == adStyle }
    if (dto == null) {
        callback?.onFailed()
        return
    }
    (factory.currentWorkAdMap[activity] as NativeAdData?)?.close()
    val item = NativeAdData(activity, factory.createTargetAdParams(dto))
    factory.currentWorkAdMap[activity] = item
    factory.lastShowTimeStamp.set(System.currentTimeMillis())
    item.show(layoutParams, adScale, callback)
}

/** 原生预加载: requests one item per placement that passes the filter (control 3 = none). */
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
        requestNativeAdOnMain(NativeAdData(activity, factory.createTargetAdParams(dto)))
    }
}

fun requestNativeAdOnMain(adData: NativeAdData) {
    adData.request()
}

fun closeNativeAdOnMain(adData: NativeAdData) {
    adData.close()
}

/** 激励: one reward item from the picker, shown; the callback hears the reward or the failure. */
fun loadAndShowRewardAdBlock(factory: RewardAdFactory, picker: WeightedPicker, activity: Activity, callback: AdCallback?) {
    val dto = pickPlacement(picker) { true }
    if (dto == null) {
        callback?.onFailed()
        return
    }
    val item = createRewardVideoAdBlock(factory, dto, activity)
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
            factory.cacheReadyRewardMap[activity] = (factory.cacheReadyRewardMap[activity] ?: emptyList()) + item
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
val rewardShowKey: () -> Long = { 0L }
val rewardReadyKey: () -> Long = { 0L }
