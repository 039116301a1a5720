package ads.internal

import ads.AdComponent
import ads.InterstitialAd
import ads.SplashAd
import android.view.View
import app.ads.delay.AdRequestKey
import com.belnotra.ads.adTools.conf.AdConfig
import com.belnotra.ads.adTools.conf.PlacementInfo

/**
 * Keeps the placements installed by SdkPlacementSetup and the ad of each kind that last
 * displayed (set by the show-event forwarders once an ad has shown).
 */
class AdManager {

    var adConfig: AdConfig? = null

    // Placements grouped by ad type (SdkPlacementSetup groups them by name prefix).
    @JvmField
    var placementMap: Map<String, List<PlacementInfo>> = emptyMap()

    @JvmField
    var adCallback: InterstitialAd? = null

    @JvmField
    var nativeLoader: AdComponent? = null

    @JvmField
    var rewardHandler: AdComponent? = null

    @JvmField
    var loader: SplashAd? = null

    fun setAdConfig(config: AdConfig) {
        adConfig = config
    }

    /** The placement whose SDK placement id is [sdkId], or null when none is installed. */
    fun findPlacementBySdkId(sdkId: String): PlacementInfo? =
        adConfig?.placementInfoList?.firstOrNull { it.sdkPlacementId == sdkId }

    /** The request key of a load: the platform placement id. */
    fun buildAdLabel(sdkId: String): AdRequestKey = AdRequestKey(sdkId)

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
