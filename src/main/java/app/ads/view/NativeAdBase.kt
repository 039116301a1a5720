package app.ads.view

import ads.AdError
import ads.BannerListener
import ads.NativeAd
import ads.NativeLoadListener
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.delay.AdInfo
import app.ads.delay.AdTaskWrapper
import app.ads.delay.NativeAdData
import app.ads.error.AdErrorCode
import app.ads.holders.LayoutHolder
import app.core.OptionalRef
import ads.internal.AdManager as InternalAdManager
import adreport.AdEventReporter
import com.belnotra.ads.AdType
import com.belnotra.ads.R
import com.belnotra.core.tool.MapWrapper
import device.DeviceUtils
import event.AdTracker

/**
 * A native ad drawn in the app's own layout: the layout is inflated once (inflateLayout); the
 * delegate loads the SDK's native ad into the layout's native_ad_container and shows the frame it
 * was given when the SDK reports the view.
 */
abstract class NativeAdBase(
    @JvmField val activity: Activity,
    @JvmField val options: MapWrapper,
    @JvmField val layoutHolder: LayoutHolder,
    @JvmField val adInfo: NativeAdData,
) {
    /**
     * The self-render container of the bound layout (com.belnotra.ads.SelfRenderAdContainer); empty
     * for the plain native layouts.
     */
    @JvmField
    val adContainerRef = OptionalRef.empty<View>()

    /** The inflated layout; null until inflateLayout. */
    @JvmField
    var layoutView: View? = null

    @JvmField
    val delegate = Delegate()

    abstract fun isShowing(): Boolean

    abstract fun loadAd()

    abstract fun dismissAd()

    abstract fun release()

    abstract fun onError(ad: AdInfo, error: AdErrorCode)

    /** The configured type; FAILED_AD when none is set. */
    fun getAdType(): AdType = options.opt("adType", AdType.FAILED_AD)

    fun getPlacementId(): String = options.opt("ad_placement_id", "")

    /** Inflates the ad layout, unattached; the delegate puts it into the frame it shows. */
    fun inflateLayout(layoutId: Int) {
        layoutView = LayoutInflater.from(activity).inflate(layoutId, FrameLayout(activity), false)
    }

    /** Hides and empties the frame the ad shows in and releases the SDK ad. */
    fun closeAd() {
        delegate.frame?.let {
            it.visibility = View.GONE
            it.removeAllViews()
        }
        delegate.destroy()
    }

    /**
     * The SDK side: loads a native ad (command 1779290127, wrapper kind 7) and shows it in the
     * layout's native_ad_container (kind 15).
     */
    inner class Delegate : NativeLoadListener, BannerListener {
        @JvmField
        var frame: FrameLayout? = null

        @JvmField
        var ad: NativeAd? = null

        @JvmField
        var reporter: AdEventReporter? = null

        /** Puts the bound layout into frame and loads the ad; the frame shows once the ad does. */
        fun show(frame: FrameLayout) {
            this.frame = frame
            val layout = layoutView
            if (layout != null && layout.parent == null) {
                frame.addView(layout, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            reporter = AdEventReporter(false, InternalAdManager.instance.findPlacementBySdkId(getPlacementId()))
            DeviceUtils.scheduleTask(1779290127, AdTaskWrapper(this, 7), InternalAdManager.instance.buildAdLabel(getPlacementId()))
        }

        /** Releases the ad; a loaded ad's close (the game's, the player's or the SDK's) is reported. */
        fun destroy() {
            ad?.let { reporter?.reportClose(it.price) }
            ad?.release()
            ad = null
        }

        override fun onLoaded(ad: NativeAd) {
            this.ad = ad
            reporter?.reportLoaded()
            AdTracker.notifyEvent(AdTracker.LOADED, this@NativeAdBase, getPlacementId())
            // A preload keeps the ad; it is drawn when a show asks for it.
            if (adInfo.showWhenLoaded) draw()
        }

        /** Draws the loaded ad in the layout's native_ad_container; nothing before it is loaded. */
        fun draw() {
            val ad = ad ?: return
            ad.activity = activity
            ad.container = layoutView?.findViewById<ViewGroup>(R.id.native_ad_container) ?: frame
            ad.loadWith(AdTaskWrapper(this, 15))
        }

        override fun onLoadFailed(error: AdError) {
            reporter?.reportLoad(error)
            AdTracker.notifyEvent(AdTracker.ERROR, this@NativeAdBase, getPlacementId())
            this@NativeAdBase.onError(adInfo, AdErrorCode.UNKNOWN)
        }

        override fun onBannerView(view: View?) {
            frame?.visibility = adInfo.visibility
            frame?.alpha = adInfo.alpha
            frame?.scaleX = adInfo.adScale
            frame?.scaleY = adInfo.adScale
            reporter?.reportShown(ad?.price ?: -1.0)
            AdTracker.notifyEvent(AdTracker.SHOWN, this@NativeAdBase, getPlacementId())
        }

        override fun onClosed() {
            AdTracker.notifyEvent(AdTracker.CLOSED, this@NativeAdBase, getPlacementId())
            dismissAd()
        }

        override fun onClicked() {
            reporter?.recordClick()
            AdTracker.notifyEvent(AdTracker.CLICKED, this@NativeAdBase, getPlacementId())
        }

        override fun onDestroy() {
            reporter?.reportClose(ad?.price ?: -1.0)
        }

        override fun onError(error: AdError) {
            reporter?.reportShow(error)
            AdTracker.notifyEvent(AdTracker.ERROR, this@NativeAdBase, getPlacementId())
            this@NativeAdBase.onError(adInfo, AdErrorCode.UNKNOWN)
        }
    }
}
