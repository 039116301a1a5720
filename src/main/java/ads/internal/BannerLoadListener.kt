package ads.internal

import ads.AdError
import ads.InterstitialAd
import ads.InterstitialLoadListener
import adreport.AdEventReporter
import adreport.AdStateEvent
import android.app.Activity
import android.widget.FrameLayout
import app.ads.BannerAdHandle
import app.ads.delay.AdPlacementResolver
import app.ads.delay.AdTaskWrapper
import com.belnotra.ads.LeyunAds
import adreport.SpaceInnerReporter

/**
 * Load listener of banner placements (wrapper kind 12): a loaded ad is shown in the banner
 * container through an AdEventForwarder; a failed load is reported and the caller told.
 */
class BannerLoadListener(
    private val reporter: AdEventReporter,
    private val placementId: String,
    private val adSourceId: String,
    private val manager: AdManager,
    private val activity: Activity,
    private val adContainer: FrameLayout,
    private val isParallel: Boolean,
    private val callback: BannerAdHandle
) : InterstitialLoadListener {

    override fun onLoaded(ad: InterstitialAd) {
        reporter.reportLoad(null)
        // One banner at a time: the one shown before is released and its view taken out.
        current?.release()
        current = ad
        adContainer.removeAllViews()
        val forwarder = AdEventForwarder(reporter, ad, placementId, adSourceId, callback, manager, ContainerCleaner(adContainer))
        ad.activity = activity
        if (ad.isReady()) {
            ad.container = adContainer
        }
        // Kind 13 sends the ad's events to the forwarder as a ShowListener.
        ad.loadWith(AdTaskWrapper(forwarder, 13))
    }

    override fun onLoadFailed(error: AdError) {
        reporter.reportLoad(error)
        SpaceInnerReporter.shared.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds), AdStateEvent.AD_ERROR, placementId, adSourceId, true)
        callback.onFailed()
    }

    companion object {
        /** The banner the rotation loaded last. */
        private var current: InterstitialAd? = null
    }
}
