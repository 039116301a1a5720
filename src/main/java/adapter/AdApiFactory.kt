package adapter

import adapi.BannerAdHandle
import adapi.InterstitialAdHandle
import adapi.NativeAdHandle
import adapi.RewardAdHandle
import adapi.SelfRenderAdHandle
import adapi.SplashAdHandle
import adunit.SplashAd
import android.app.Activity
import app.ads.delay.AdContainerView
import app.ads.delay.InterstitialAdData
import app.ads.delay.NativeAdData
import app.ads.delay.RewardVideoAdData
import app.ads.delay.SelfRenderAdData
import com.belnotra.core.tool.MapWrapper

/**
 * A platform adapter's ad API factory (com.belnotra.xiaomiAdapter.ad.MiAdLoader): builds the API
 * object of each ad format for a placement's options. The adapter's own init(Context, MapWrapper,
 * AdTaskWrapper) is found by name (LeyunAds.Manager), so it is not part of this interface.
 */
interface AdApiFactory {
    fun createSplashAdApi(activity: Activity, configs: MapWrapper, splashAd: SplashAd): SplashAdHandle

    fun createBannerAdApi(activity: Activity, configs: MapWrapper, bannerAd: AdContainerView): BannerAdHandle

    fun createInterstitialAdApi(activity: Activity, configs: MapWrapper, interstitialAd: InterstitialAdData): InterstitialAdHandle

    fun createNativeAdApi(activity: Activity, configs: MapWrapper, nativeAd: NativeAdData): NativeAdHandle

    fun createSelfRenderAdApi(activity: Activity, configs: MapWrapper, selfRenderAd: SelfRenderAdData): SelfRenderAdHandle

    fun createRewardVideoAdApi(activity: Activity, configs: MapWrapper, rewardAd: RewardVideoAdData): RewardAdHandle
}
