package app.ads.delay

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads.AdEventListener
import app.ads.error.AdErrorCode
import app.ads.factory.AdCloseCallback
import app.ads.factory.AdErrorListener
import app.ads.holders.LayoutHolder
import app.ads.presenter.AdPresenter
import com.belnotra.ads.AdType
import com.belnotra.core.tool.MapWrapper
import com.belnotra.xiaomiAdapter.ad.MiAdLoader

/**
 * The platform adapter every ad item builds its ad API from.
 */
internal val adApiProvider: MiAdLoader by lazy { MiAdLoader() }

/**
 * One native ad placement: builds its native API on the platform adapter, loads it on request and
 * shows it; the caller's close callback hears the close or the failure.
 */
class NativeAdData(
    @JvmField val activity: Activity,
    @JvmField val params: MapWrapper,
) : AdInfo, AdErrorListener, AdEventListener {

    @JvmField
    val adApi = adApiProvider.createNativeAdApi(activity, params, this)

    init {
        // The API reports to the listener in its layout holder: this item.
        ((adApi as? AdPresenter)?.getPresenter() ?: adApi.state as? LayoutHolder)?.manager?.value = this
    }

    /** The ad API itself (isShowing(), dismissAd() ...). */
    val ad get() = adApi

    /** The layout params and scale the caller wants the ad shown with. */
    @JvmField
    var layoutParams: FrameLayout.LayoutParams? = null
    @JvmField
    var adScale: Float = 1.0f
    @JvmField
    var closeCallback: AdCloseCallback? = null

    /** The visibility and alpha the shown view takes (native ex passes the caller's). */
    @JvmField
    var visibility: Int = View.VISIBLE
    @JvmField
    var alpha: Float = 1.0f

    /** Set by show: the API shows the ad once loaded; a load alone (a preload) only keeps it. */
    @JvmField
    var showWhenLoaded = false

    /** A load was started and has not failed: a show takes the ad it keeps. */
    @JvmField
    var requested = false

    override fun getAdType(): AdType = params.opt("adType", AdType.FAILED_AD)

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")

    /** Loads a fresh ad into the API (after a close, when the API keeps a cache). */
    fun reload() {
        request()
    }

    fun request() {
        requested = true
        adApi.loadAd()
    }

    /**
     * Shows the ad at the caller's layout params (a preloaded one as soon as it is loaded); the
     * close callback hears how it ends.
     */
    fun show(layoutParams: FrameLayout.LayoutParams?, adScale: Float, callback: AdCloseCallback?) {
        this.layoutParams = layoutParams
        this.adScale = adScale
        this.closeCallback = callback
        showWhenLoaded = true
        if (requested) adApi.showAd() else request()
    }

    /** Removes the ad (one still loading is not shown); the close callback fires once. */
    fun close() {
        showWhenLoaded = false
        adApi.dismissAd()
        onClosed()
    }

    fun onClosed() {
        val callback = closeCallback
        closeCallback = null
        callback?.onClosed()
    }

    override fun onClosed(adInfo: AdInfo) = onClosed()

    /** A dismissed ad (closeNativeAd) is closed, not failed. */
    override fun onError(adInfo: AdInfo, code: AdErrorCode) =
        if (code == AdErrorCode.DISMISSED) onClosed() else onError(adInfo as Any?, code as Any?)

    override fun onError(ad: Any?, error: Any?) {
        requested = false
        val callback = closeCallback
        closeCallback = null
        callback?.onFailed()
    }
}
