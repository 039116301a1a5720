package splash

import adapi.SplashAdHandle
import adreport.AdEventReporter
import ads.internal.AdManager
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.delay.AdBase
import app.ads.delay.AdTaskWrapper
import app.ads.holders.SplashAdHolder
import app.ads.listeners.ExtendedAdListener
import app.ads2.AdListenerAdapter
import com.belnotra.ads.AdType
import com.belnotra.core.tool.MapWrapper
import device.DeviceUtils
import adunit.SplashAd

/**
 * The SDK splash (SPLASH_AD, SPLASH_HOT_START_AD): load() covers the content with the splash page
 * (app icon and title) and asks the ad SDK for a splash through the bridge; AdListenerAdapter
 * shows the ad in the page's splash_container and passes its events to the holder's listener.
 */
class AdRequest(
    activity: Activity,
    params: MapWrapper,
    adData: SplashAd,
    private val splashHolder: SplashAdHolder
) : AdBase(activity, params, adData, splashHolder), SplashAdHandle {

    /** Where the splash page goes: the activity's content view. */
    @JvmField
    var contentLayout: ViewGroup? = null

    /** The splash page (layout xiaomi_splash). */
    @JvmField
    var splashView: View? = null

    @JvmField
    var reporter: AdEventReporter = AdEventReporter(false, null)

    @JvmField
    var ecpm: Double = 0.0

    /** What the ad's events are tracked under: its placement id. */
    @JvmField
    val eventTarget: String = params.opt("ad_placement_id", "")

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")

    override fun getAdType(): AdType? = params.opt<AdType?>("adType", null)

    override fun getState(): SplashAdHolder = splashHolder

    override fun load() {
        splashView?.let { page ->
            if (page.parent == null) {
                contentLayout?.addView(page, ViewGroup.LayoutParams(-1, -1))
            }
        }
        reporter = AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()))
        // Splash placement -39458678, wrapper kind 10: the load listener gets the SplashAd or
        // the error.
        DeviceUtils.scheduleTask(
            -39458678,
            AdTaskWrapper(AdListenerAdapter(this, splashHolder.manager), 10),
            AdManager.instance.buildAdLabel(getPlacementId())
        )
    }

    override fun reportSplashError() {
        (splashHolder.manager.value as? ExtendedAdListener)?.onError(
            adData, adapter.AdError(-1, "splash failed", "placement ${getPlacementId()}")
        )
    }
}
