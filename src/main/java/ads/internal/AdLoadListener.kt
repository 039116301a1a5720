package ads.internal

import ads.AdError
import ads.NativeAd
import ads.NativeLoadListener
import ads.RewardAd
import ads.RewardLoadListener
import adreport.AdEventReporter
import adreport.AdStateEvent
import android.app.Activity
import app.ads.delay.AdPlacementResolver
import app.ads.delay.AdTaskWrapper
import com.belnotra.ads.LeyunAds
import adreport.SpaceInnerReporter

/**
 * Load listener of native (wrapper kind 7, caller an InterstitialAdController) and reward
 * (kind 8, caller a RewardVideoAd) placements: a loaded ad is shown at once through an
 * AdEventRouter; a failed load is reported and the caller told.
 */
class AdLoadListener(
    private val manager: AdManager,
    private val reporter: AdEventReporter,
    private val placementId: String,
    private val adSourceId: String,
    private val activity: Activity,
    private val isParallel: Boolean,
    private val callback: AdCallback
) : NativeLoadListener, RewardLoadListener {

    override fun onLoaded(ad: NativeAd) {
        reporter.reportLoad(null)
        val router = AdEventRouter(reporter, ad, manager, isParallel, adSourceId, placementId, callback, 0)
        ad.activity = activity
        // Kind 15 sends the ad's events to the router's BannerListener side.
        ad.loadWith(AdTaskWrapper(router, 15))
    }

    override fun onLoaded(ad: RewardAd) {
        reporter.reportLoad(null)
        val router = AdEventRouter(reporter, ad, manager, isParallel, adSourceId, placementId, callback, 1)
        ad.activity = activity
        // Any kind other than 11, 13, 15 and 16 reaches the RewardedListener side.
        ad.loadWith(AdTaskWrapper(router, 8))
    }

    override fun onLoadFailed(error: AdError) {
        reporter.reportLoad(error)
        SpaceInnerReporter.shared.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds), AdStateEvent.AD_ERROR, placementId, adSourceId, true)
        callback.onFailed()
    }
}
