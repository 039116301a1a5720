package ads.internal

import ads.AdError
import ads.SplashAd
import ads.SplashLoadListener
import adreport.AdEventReporter
import adreport.AdStateEvent
import android.app.Activity
import android.widget.FrameLayout
import app.ads.delay.AdPlacementResolver
import app.ads.delay.AdTaskWrapper
import com.belnotra.ads.LeyunAds
import adreport.SpaceInnerReporter

/**
 * Load listener of splash placements (wrapper kind 10): a loaded ad is shown in the splash
 * container through a SplashAdEventForwarder; a failed load is reported and the caller told.
 */
class SplashAdListener(
    private val adContainer: FrameLayout,
    private val isParallel: Boolean,
    private val reporter: AdEventReporter,
    private val adSourceId: String,
    private val activity: Activity,
    private val placementId: String,
    private val manager: AdManager,
    private val callback: app.ads.SplashAd
) : SplashLoadListener {

    override fun onLoaded(ad: SplashAd) {
        reporter.reportLoad(null)
        val forwarder = SplashAdEventForwarder(reporter, ad, placementId, adSourceId, callback, adContainer, manager, ContainerCleaner(adContainer))
        ad.activity = activity
        if (ad.isReady()) {
            ad.container = adContainer
        }
        // Kind 11 sends the ad's events to the forwarder as a FullscreenListener.
        ad.loadWith(AdTaskWrapper(forwarder, 11))
    }

    override fun onLoadFailed(error: AdError) {
        reporter.reportLoad(error)
        SpaceInnerReporter.shared.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds), AdStateEvent.AD_ERROR, placementId, adSourceId, true)
        callback.onFailed()
    }
}
