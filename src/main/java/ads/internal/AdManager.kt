package ads.internal

import ads.AdComponent
import ads.InterstitialAd
import ads.SplashAd
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ads.AdError
import ads.BannerListener
import ads.InterstitialLoadListener
import ads.NativeAd
import ads.NativeLoadListener
import ads.ShowListener
import app.ads.delay.AdTaskWrapper
import device.DeviceUtils
import app.ads.delay.AdRequestKey
import com.belnotra.ads.adTools.conf.AdConfig
import com.belnotra.ads.adTools.conf.PlacementInfo

/**
 * Keeps the placements installed by SdkPlacementSetup and the ad of each kind that last
 * displayed (set by the show-event forwarders once an ad has shown).
 */
class AdManager {

    private var config: AdConfig? = null

    // Placements grouped by ad type (SdkPlacementSetup groups them by name prefix).
    @JvmField
    var placementMap: Map<String, List<PlacementInfo>> = emptyMap()

    @JvmField
    var interstitialAd: InterstitialAd? = null

    @JvmField
    var nativeAd: AdComponent? = null

    @JvmField
    var rewardAd: AdComponent? = null

    @JvmField
    var splashAd: SplashAd? = null

    fun setAdConfig(adConfig: AdConfig) {
        config = adConfig
    }

    /** The placement whose SDK placement id is [sdkId], or null when none is installed. */
    fun findPlacementBySdkId(sdkId: String): PlacementInfo? =
        config?.placementInfoList?.firstOrNull { it.sdkPlacementId == sdkId }

    /** The request key of a load: the platform placement id. */
    fun buildAdLabel(sdkId: String): AdRequestKey = AdRequestKey(sdkId)

    /** Has the loaded [ad] show in [container] (if it draws into one), its events going to [listener]. */
    private fun showIn(ad: AdComponent, activity: Activity, container: ViewGroup, listener: Any, kind: Int) {
        ad.activity = activity
        if (ad.isReady()) {
            ad.container = container
        }
        ad.loadWith(AdTaskWrapper(listener, kind))
    }

    /**
     * Loads a native ad of [placementId] through the bridge (wrapper kind 7) into [container]:
     * its view is added there, and its show, click and error events reach [callback].
     */
    fun loadAd(activity: Activity, container: ViewGroup, placementId: String, adSourceId: String, isParallel: Boolean, callback: AdCallback) {
        val listener = object : NativeLoadListener, BannerListener {
            override fun onLoaded(ad: NativeAd) {
                nativeAd = ad
                showIn(ad, activity, container, this, 15)
            }

            override fun onLoadFailed(error: AdError) = callback.onFailed()

            override fun onBannerView(view: View?) {
                if (view != null && view.parent == null) {
                    container.addView(view)
                }
                callback.show()
            }

            override fun onClosed() = container.removeAllViews()

            override fun onClicked() = callback.onClick()

            override fun onDestroy() {}

            override fun onError(error: AdError) {
                callback.onFailed()
                ContainerCleaner(container).invoke()
            }
        }
        DeviceUtils.scheduleTask(1779290127, AdTaskWrapper(listener, 7), buildAdLabel(placementId))
    }

    /**
     * Loads a template ad of [placementId] as an express ad (wrapper kind 12) and shows it in
     * [container]; its show, click and error events reach [callback].
     */
    fun loadAdVariant(activity: Activity, container: ViewGroup, placementId: String, adSourceId: String, isParallel: Boolean, callback: AdCallback) {
        val listener = object : InterstitialLoadListener, ShowListener {
            override fun onLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                showIn(ad, activity, container, this, 13)
            }

            override fun onLoadFailed(error: AdError) = callback.onFailed()

            override fun onShown() = callback.show()

            override fun onClosed() = container.removeAllViews()

            override fun onClicked() = callback.onClick()

            override fun onDestroy() {}

            override fun onError(error: AdError) {
                callback.onFailed()
                ContainerCleaner(container).invoke()
            }
        }
        DeviceUtils.scheduleTask(38739983, AdTaskWrapper(listener, 12), buildAdLabel(placementId))
    }

    /** The ads shown with the placement's mis-touch switch ("adMj") on. */
    private val delayedAds: MutableSet<AdComponent> = java.util.Collections.newSetFromMap(java.util.WeakHashMap())

    /**
     * Applies the placement's mis-touch switch ("adMj") to [ad] before it loads or shows. The SDK
     * takes no command for it, so the switch is kept here for the ad.
     */
    fun applyAdDelay(ad: AdComponent, delay: Boolean) {
        if (delay) delayedAds.add(ad) else delayedAds.remove(ad)
    }

    companion object {
        @JvmField
        val instance = AdManager()

        /**
         * Called with the view of the first impression; the close button stays as the SDK drew
         * it.
         */
        @JvmStatic
        fun adjustCloseButton(manager: AdManager, autoPlay: Boolean, placement: String, view: View?) {
        }
    }
}
