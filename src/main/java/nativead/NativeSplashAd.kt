/*
 * Drives one native splash through its life. load() builds the placement's reporter and schedules
 * the SDK request. onLoaded() keeps the price, tells the listener and shows the ad in the frame,
 * or releases it and reports failure when there is no frame. Later show, click, close and error
 * callbacks each update the reporter and then the listener. containerHolder must be set before
 * onLoaded() runs, or the splash fails.
 */
package nativead

import adapi.SplashAdHandle
import adreport.AdEventReporter
import ads.AdError
import ads.FullscreenListener
import ads.NativeAd
import ads.NativeLoadListener
import ads.internal.AdManager
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.ads.delay.AdTaskWrapper
import app.ads.listeners.ExtendedAdListener
import app.core.OptionalRef
import com.belnotra.ads.AdType
import com.belnotra.core.tool.MapWrapper
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import device.DeviceUtils
import app.ads.holders.SplashAdHolder
import adunit.SplashAd

/**
 * The native splash (NATIVE_SPLASH_AD, NATIVE_SPLASH_HOT_START_AD): a native ad from the ad SDK
 * (placement 1779290127, wrapper kind 7) shown full size in the hidden frame that MiAdLoader puts
 * in containerHolder; its events go to the holder's listener.
 */
class NativeSplashAd(
    @JvmField val activity: Activity,
    @JvmField val wrapper: MapWrapper,
    @JvmField val holder: SplashAdHolder,
    @JvmField val adData: SplashAd
) : SplashAdHandle, NativeLoadListener, FullscreenListener {

    /** The hidden full-size frame the ad is shown in (empty when layout slot 1 is missing). */
    @JvmField
    var containerHolder: OptionalRef = OptionalRef.empty<View>()

    /**
     * Until load() replaces it, this reporter has no placement, so events reported earlier are not
     * tied to one.
     */
    private var reporter = AdEventReporter(false, null)
    /**
     * Set from the ad's price in onLoaded() and reported by onDestroy(); it stays 0.0 when no ad
     * loaded.
     */
    private var ecpm = 0.0

    /**
     * Read from the holder on each use; it is null when the manager is not an ExtendedAdListener,
     * and then every listener call is skipped.
     */
    private val listener: ExtendedAdListener?
        get() = holder.manager.value as? ExtendedAdListener

    override fun getPlacementId(): String = wrapper.opt("ad_placement_id", "")

    override fun getAdType(): AdType? = wrapper.opt<AdType?>("adType", null)

    override fun getState(): SplashAdHolder = holder

    override fun load() {
        // Rebuilt on each load, so every load reports under the placement found for the current
        // SDK id.
        reporter = AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()))
        reporter.reportLoaded()
        DeviceUtils.scheduleTask(1779290127, AdTaskWrapper(this, 7), AdManager.instance.buildAdLabel(getPlacementId()))
    }

    override fun reportSplashError() {
        listener?.onError(adData, adapter.AdError(-1, "native splash failed", "placement ${getPlacementId()}"))
    }

    override fun onLoaded(ad: NativeAd) {
        reporter.reportLoad(null)
        ecpm = ad.getPrice()
        listener?.onAdLoaded(adData)
        // This is null when containerHolder is empty or holds a view that is not a ViewGroup.
        val frame = containerHolder.value as? ViewGroup
        if (frame == null) {
            // Nowhere to show it: the splash ends as failed.
            ad.release()
            reportSplashError()
            return
        }
        // The frame starts hidden, so it is shown before the ad is attached; onClosed() hides it
        // again.
        frame.visibility = View.VISIBLE
        ad.activity = activity
        ad.container = frame
        // The show step runs through a task wrapping this object with kind 11.
        ad.loadWith(AdTaskWrapper(this, 11))
    }

    override fun onLoadFailed(error: AdError) {
        reporter.reportLoad(error)
        // A null SDK message becomes an empty string before it is converted.
        listener?.onError(adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message ?: ""))
    }

    override fun onBannerView(view: View?) {
        reporter.reportShow(null)
        listener?.onDisplayed(adData)
    }

    override fun onClicked() {
        reporter.recordClick()
        listener?.onAdClicked(adData)
    }

    override fun onClosed() {
        (containerHolder.value as? ViewGroup)?.let {
            // Empties and hides the frame so it is back to its hidden state.
            it.removeAllViews()
            it.visibility = View.GONE
        }
        listener?.onDismissed(adData)
    }

    override fun onDestroy() {
        reporter.reportClose(ecpm)
    }

    override fun onError(error: AdError) {
        // Errors here count as show failures, while onLoadFailed() records load failures.
        reporter.reportShow(error)
        listener?.onError(adData, MiAdLoader.buildXiaomiAdapterError(error.code, error.message ?: ""))
    }
}
