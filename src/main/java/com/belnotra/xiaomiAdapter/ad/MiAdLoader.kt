/*
 * Builds ad handles for one ad network. Each create method reads the "adType" config entry, which
 * defaults to AdType.FAILED_AD, and chooses the class to build. Any type not matched falls back to
 * a generic API class. The native splash and native interstitial paths also add a hidden full-size
 * FrameLayout to a layout from AdContainerFactory. They pass that frame to the ad through an
 * OptionalRef holder, so the holder is filled only when the layout lookup returns non-null. The
 * companion object works out a per-type maximum effective show count through AdConsumeWeights and
 * builds AdError values for this network.
 */
package com.belnotra.xiaomiAdapter.ad

import adapi.BannerAdHandle
import adapi.FloatIconAdHandle
import adapi.InterstitialAdHandle
import adapi.NativeAdHandle
import adapi.NativeIconAdHandle
import adapi.RewardAdHandle
import adapi.SelfRenderAdHandle
import adapi.SplashAdHandle
import app.ads.delay.AdContainerView
import app.ads.delay.AdInfo as FloatAd
import app.ads.delay.InterstitialAdData as InterstitialAd
import app.ads.delay.NativeAdData
import app.ads.delay.AdInfo as NativeIconAd
import app.ads.delay.RewardVideoAdData as RewardAd
import app.ads.delay.SelfRenderAdData as SelfRenderAd
import adunit.SplashAd
import template.AdViewHolder
import template.AdShowTask
import template.AdLoadTask
import app.ads.holders.BannerAdHolder
import app.ads.holders.FloatAdHolder
import app.ads.holders.InterstitialAdHolder
import app.ads.holders.SplashAdHolder
import app.ads.holders.LayoutHolder
import adapter.AdApiFactory
import adapter.AdError
import app.ads.delay.AdTaskWrapper
import app.ads.provider.BannerAdApi
import app.ads.provider.FeedAdApi
import app.ads.provider.InterstitialAdApi
import app.ads.provider.NativeAdApi
import app.ads.provider.SelfRenderAdApi
import app.ads.provider.SplashAdApi
import nativead.FloatIconAd
import nativead.NativeBannerAd
import app.ads.view.NativeAdView
import nativead.NativeInterstitialAd
import nativead.NativeSplashAd
import app.ads.view.AdIdSupplier
import app.ads.SdkPlacementSetup
import app.ads.xiaomi.XiaomiBannerAd
import app.ads2.RewardAdController
import reward.RewardVideoAd
import splash.AdRequest
import refresh.ViewRefresher
import app.core.OptionalRef
import util.AppUtils
import com.belnotra.ads.AdStyle
import com.belnotra.ads.AdType
import com.belnotra.ads.factory3.AdContainerFactory
import com.belnotra.ads.manager.AdConsumeWeights
import com.belnotra.core.tool.MapWrapper
import com.belnotra.xiaomiAdapter.R
import com.belnotra.core.R as CoreR
import com.bumptech.glide.Glide
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import kotlinx.coroutines.launch

/**
 * Keep stops code shrinking from removing or renaming the class. The class declares no fields, so
 * each create call builds new objects only from its arguments.
 */
@Keep
open class MiAdLoader : AdApiFactory {
    /**
     * Reads "appAdId" from the map, using an empty string if it is absent. It launches
     * SdkPlacementSetup on the ad manager's scope and returns true at once, before that setup has
     * run. The true result therefore says nothing about whether setup succeeded; SdkPlacementSetup
     * gets the callback.
     */
    fun init(context: Context, value: MapWrapper, callback: AdTaskWrapper): Boolean {
        val appId = value.opt("appAdId", "")

        AppUtils.getAdManager().run {
            // this@run refers to the ad manager, not the launched coroutine's scope, so
            // SdkPlacementSetup receives the manager.
            launch { SdkPlacementSetup(context, this@run, appId, callback).run() }
        }
        return true
    }

    /**
     * This overload does no setup at all and always reports true.
     */
    fun init(context: Context, value: MapWrapper): Boolean {
        return true
    }

    /**
     * Only a status of exactly 1 counts as on; 0, 2 and negative values count as off.
     */
    private fun checkSwitch(statut: Int): Boolean {
        return statut == 1
    }

    /**
     * Native splash types, cold or hot start, get a NativeSplashAd with a hidden container. Plain
     * splash types get an AdRequest with an inflated splash layout. Every other type, including
     * the FAILED_AD default, gets SplashAdApi.
     */
    override fun createSplashAdApi(
        activity: Activity,
        configs: MapWrapper,
        splashAd: SplashAd
    ): SplashAdHandle {
        val adType: AdType = configs.opt("adType", AdType.FAILED_AD)
        return when (adType) {
            AdType.NATIVE_SPLASH_HOT_START_AD,
                AdType.NATIVE_SPLASH_AD ->{
                    val adHolder = SplashAdHolder()
                    val adView = NativeSplashAd(activity, configs, adHolder, splashAd)
                    // The holder is attached to the ad while still empty. If getOrCreateAdLayout
                    // returns null, the ad keeps an empty holder and gets no container.
                    val optViewNativeFeed = OptionalRef.empty<View>()
                    adView.containerHolder = optViewNativeFeed
                    // Adds a match_parent (-1 by -1) frame to the slot 1 layout. The frame starts
                    // as GONE and is stored in the holder.
                    AdContainerFactory.getOrCreateAdLayout(activity, 1)?.let {
                        FrameLayout(activity).apply {
                            it.addView(this, FrameLayout.LayoutParams(-1, -1))
                            visibility = View.GONE
                            optViewNativeFeed.value = this
                        }
                    }
                    adView
                }

            AdType.SPLASH_HOT_START_AD,
            AdType.SPLASH_AD -> {
                val adHolder = SplashAdHolder()
                AdRequest(activity, configs, splashAd, adHolder).also {
                    // The splash layout is inflated with no parent, so layout params from its XML
                    // root are not applied until someone attaches it.
                    it.contentLayout = activity.findViewById(android.R.id.content)
                    val splashView = (activity.layoutInflater.inflate(R.layout.xiaomi_splash, null) as ViewGroup).also { vGroup ->
                        it.splashView = vGroup
                    }
                    // Setting the icon and title is best effort, and any Throwable is swallowed. A
                    // missing iv_splash_icon view makes the load throw, and the request is still
                    // returned. A missing title view is skipped. The title text comes from the
                    // request's params under "splash_ad_title_key" and is empty if absent.
                    try {
                        //设置图标
                        val resId:Int = activity.applicationInfo.icon
                        // applicationInfo.icon is the app's launcher icon resource, so the splash
                        // shows the same icon.
                        Glide.with(activity)
                            .load(resId)
                            .into(splashView.findViewById<ImageView>(R.id.iv_splash_icon))
                        //设置标题
                        splashView.findViewById<TextView>(R.id.tv_splash_title)?.let { titleView ->
                            titleView.text = it.params.opt("splash_ad_title_key", "")
                        }
                    } catch (e1: Throwable) {
                        //do nothing
                    }
                }
            }
            else -> {
                SplashAdApi(activity, configs, splashAd)
            }
        }
    }

    /**
     * NATIVE_BANNER_AD builds a NativeBannerAd and passes it through AdIdSupplier with 0 into a
     * ViewRefresher. Template banners use AdViewHolder. BANNER_AD uses the network's own banner
     * class. Every other type uses BannerAdApi.
     */
    override fun createBannerAdApi(
        activity: Activity,
        configs: MapWrapper,
        bannerAd: AdContainerView
    ): BannerAdHandle {
        val adType: AdType = configs.opt("adType", AdType.FAILED_AD)
        return when (adType) {
            AdType.NATIVE_BANNER_AD -> {
                val adHolder = BannerAdHolder()
                val nativeAd = NativeBannerAd(activity, configs, adHolder, bannerAd)
                ViewRefresher(AdIdSupplier(nativeAd, 0))
                nativeAd
            }
            AdType.NATIVE_TEMPLATE_BANNER_AD -> {
                val adHolder = BannerAdHolder()
                val adContainer = AdViewHolder(activity, configs, bannerAd, adHolder)
                // The container registers itself as the manager in its own managerHolder, so the
                // holder points back at the object that is returned.
                adContainer.apply {
                    managerHolder.manager = adContainer
                }
            }
            AdType.BANNER_AD -> {
                XiaomiBannerAd(activity, configs,  bannerAd)
            }
            else -> {
                BannerAdApi(activity, configs, bannerAd)
            }
        }
    }

    /**
     * Both native interstitial types build a NativeInterstitialAd with a hidden, clickable frame.
     * Template interstitials use AdShowTask. The video and plain interstitial types use
     * RewardAdController. Anything else uses InterstitialAdApi.
     */
    override fun createInterstitialAdApi(
        activity: Activity,
        configs: MapWrapper,
        interstitialAd: InterstitialAd
    ): InterstitialAdHandle {
        val adType: AdType = configs.opt("adType", AdType.FAILED_AD)

        return when (adType) {
            AdType.NATIVE_INTERS_AD,
            AdType.NATIVE_INTERS_VIDEO_AD -> {
                val adHolder = InterstitialAdHolder()
                val adView = NativeInterstitialAd(activity, configs, adHolder,
                    interstitialAd)
                val optViewNativeFeed = OptionalRef.empty<View>()
                adView.containerHolder = optViewNativeFeed
                AdContainerFactory.getOrCreateAdLayout(adView.activity, 1)
                // The sync manager's switch chooses the host layout: slot 2 when it is on and slot
                // 3 when it is off. If that layout is null, no frame is made and the holder stays
                // empty.
                val switch = AdConsumeWeights.getSyncManager().obtainshowNativeExpressOnInterSwitch()
                val interstitialAdLayout = if (switch)
                    AdContainerFactory.getOrCreateAdLayout(adView.activity, 2)
                else
                    AdContainerFactory.getOrCreateAdLayout(adView.activity, 3)
                if (interstitialAdLayout != null) {
                    // The frame fills the layout and starts as GONE. It is clickable, so taps on
                    // it are consumed and do not reach the views beneath. It gets the grey
                    // background from the core resources.
                    FrameLayout(adView.activity).apply {
                        interstitialAdLayout.addView(this, FrameLayout.LayoutParams(-1, -1))
                        visibility = View.GONE
                        isClickable = true
                        setBackgroundResource(CoreR.drawable.bg_grey)
                        optViewNativeFeed.value = this
                    }
                }
                adView
            }
            AdType.NATIVE_TEMPLATE_INTERS_AD-> {
                val adHolder = InterstitialAdHolder()
                val adContainer = AdShowTask(activity, configs, interstitialAd, adHolder)
                adContainer.apply {
                    managerHolder.manager = adContainer
                }
            }
            // Interstitial video and plain interstitial types both go to RewardAdController with
            // the same interstitial data.
            AdType.INTERSTITIAL_VIDEO_AD,
            AdType.INTERSTITIAL_AD -> {
                RewardAdController(activity, configs, interstitialAd)
            }
            else -> {
                InterstitialAdApi(activity, configs, interstitialAd)
            }
        }
    }

    /**
     * NATIVE_TEMPLATE_AD gets an AdLoadTask that registers itself as its own manager. The plain,
     * video and both _EX native types all share NativeAdView. Every other type uses NativeAdApi.
     */
    override fun createNativeAdApi(
        activity: Activity,
        configs: MapWrapper,
        nativeAd: NativeAdData
    ): NativeAdHandle {
        val adType: AdType = configs.opt("adType", AdType.FAILED_AD)

        return when (adType) {
            AdType.NATIVE_TEMPLATE_AD-> {
                val adHolder = LayoutHolder()
                val adContainer = AdLoadTask(activity, configs, nativeAd, adHolder)
                // The template task starts with empty frame params.
                adContainer.frameParams = OptionalRef.empty<Any>()
                adContainer.apply {
                    managerHolder.manager = adContainer
                }
            }
            // Native ex (NativeAdExFactory) is the same view, in slot 3 when the switch is on.
            AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD, AdType.NATIVE_AD_EX, AdType.NATIVE_VIDEO_AD_EX -> {
                NativeAdView(activity, configs, nativeAd)
            }
            else -> {
                NativeAdApi(activity, configs, nativeAd)
            }
        }
    }

    /**
     * Create SelfRenderAdApi
     */
    override fun createSelfRenderAdApi(
        activity: Activity,
        configs: MapWrapper,
        selfRenderAd: SelfRenderAd
    ): SelfRenderAdHandle {
        // Self-render ads ignore "adType"; every config yields a SelfRenderAdApi.
        return SelfRenderAdApi(activity, configs, selfRenderAd)
    }

    /**
     * Create RewardVideoAdApi
     */
    override fun createRewardVideoAdApi(
        activity: Activity,
        configs: MapWrapper,
        rewardAd: RewardAd
    ): RewardAdHandle {
        // Reward video ignores "adType"; every config yields a RewardVideoAd.
        return RewardVideoAd(activity, configs, rewardAd)
    }

    /**
     * Delegates to the companion function, so instance callers and static Java callers get the
     * same count.
     */
    fun readAdMaximumEffectiveShowCount(type: AdType?): Int {
        return readMioAdMaximumEffectiveShowCount(type)
    }

     fun createNativeIconAdApi(
        activity: Activity,
        configs: MapWrapper,
        nativeIconAd: NativeIconAd
    ): NativeIconAdHandle {
         throw NullPointerException()
    }

    /**
     * Only NATIVE_FLOAT_AD reads "adStyle", which defaults to MULTI_STYLE. V1 to V4, V40 and
     * MULTI_STYLE all build the same FloatIconAd. Any other style, like any other ad type, gets
     * FeedAdApi with a new FloatAdHolder.
     */
    fun createFloatIconAdApi(
        activity: Activity,
        configs: MapWrapper,
        floatAd: FloatAd
    ): FloatIconAdHandle {
        val adType: AdType = configs.opt("adType", AdType.FAILED_AD)
        val style: AdStyle = configs.opt("adStyle", AdStyle.MULTI_STYLE)

        return when (adType) {
            AdType.NATIVE_FLOAT_AD -> {
                when(style) {
                    AdStyle.V1 -> {
                        FloatIconAd(activity, configs)
                    }
                    AdStyle.V2 -> {
                        FloatIconAd(activity, configs)
                    }
                    AdStyle.V3 -> {
                        FloatIconAd(activity, configs)
                    }
                    AdStyle.V4 -> {
                        FloatIconAd(activity, configs)
                    }
                    AdStyle.V40 -> {
                        FloatIconAd(activity, configs)
                    }
                    AdStyle.MULTI_STYLE -> {
                        FloatIconAd(activity, configs)
                    }
                    else -> {
                        FeedAdApi(activity, configs, floatAd, FloatAdHolder())
                    }
                }
            }
            else -> {
                FeedAdApi(activity, configs, floatAd, FloatAdHolder())
            }
        }
    }

    companion object {
        /**
         * The fallback count of 1 serves both as the default passed to the sync manager and as the
         * result when the count read back is null.
         */
        private const val MIO_NATIVE_CACHE_AD_MAXIMUM_EFFECTIVE_SHOW_COUNT = 1

        /**
         * If typeRef reports no value, both later refs stay empty, and the result is 1 without
         * querying the sync manager. Example: BANNER_AD with a manager returning 3 gives 3. If the
         * manager returns null, the result is 1.
         */
        @JvmStatic
        fun readMioAdMaximumEffectiveShowCount(type: AdType?): Int {
            val typeRef = OptionalRef.of(type)
            // Both when branches give the same constant, so every present type, listed or not,
            // gets a default of 1.
            val defaultRef = if (!typeRef.isPresent()) OptionalRef.empty<Int>() else OptionalRef.of(
                when (typeRef.value) {
                    AdType.BANNER_AD, AdType.NATIVE_BANNER_AD, AdType.NATIVE_INTERS_AD, AdType.NATIVE_INTERS_VIDEO_AD,
                    AdType.NATIVE_AD, AdType.NATIVE_VIDEO_AD, AdType.NATIVE_FLOAT_AD -> {
                        MIO_NATIVE_CACHE_AD_MAXIMUM_EFFECTIVE_SHOW_COUNT
                    }

                    else -> MIO_NATIVE_CACHE_AD_MAXIMUM_EFFECTIVE_SHOW_COUNT
                }
            )
            // The sync manager receives the original type and the default. Its answer replaces the
            // default only when it is not null.
            val countRef = if (!defaultRef.isPresent()) OptionalRef.empty<Int>() else OptionalRef.of(
                AdConsumeWeights.getSyncManager().obtainAdMaximumEffectiveShowCount(type, defaultRef.value as Int?)
            )
            return (countRef.value as Int?) ?: MIO_NATIVE_CACHE_AD_MAXIMUM_EFFECTIVE_SHOW_COUNT
        }

        @JvmStatic
        fun buildXiaomiAdapterError(code: Int, msg: String): AdError {
            return AdError(
                code,
                "xiaomi errorCode = $code\terrorMsg = $msg",
                "xiaomi errorCode = $code"
            )
        }

        /**
         * Works like the two-argument builder, but the short text also carries externalCode. Two
         * errors with the same code and different external codes therefore produce different short
         * texts.
         */
        @JvmStatic
        fun buildXiaomiAdapterError(code: Int, externalCode: String, msg: String): AdError {
            return AdError(
                code,
                "xiaomi errorCode = $code\terrorMsg = $msg",
                "xiaomi errorCode = $code, externalErrorCode = $externalCode"
            )
        }

        const val APP_LOGIN_KEY = "xiaomiLoginKey"
        const val APP_LOGIN_SECRET = "xiaomiLoginSecret"
    }
}
