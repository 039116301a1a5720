package app.ads.delay

import android.app.Activity
import adapter.AdError
import app.ads.factory.InterstitialLoadListener
import app.ads.holders.InterstitialAdHolder
import app.ads.listeners.ExtendedAdListener
import com.belnotra.ads.AdType
import com.belnotra.core.tool.MapWrapper

/**
 * One interstitial placement (the interstitial item): builds its interstitial API on the platform
 * adapter, loads it on request and shows it once loaded; the caller's StrategyCallback hears a
 * failure.
 */
class InterstitialAdData(
    @JvmField val activity: Activity,
    @JvmField val params: MapWrapper,
) : AdInfo, InterstitialLoadListener, ExtendedAdListener {

    @JvmField
    val adApi = adApiProvider.createInterstitialAdApi(activity, params, this)

    init {
        // The API reports to the listener in its state holder: this item.
        (adApi.state as? InterstitialAdHolder)?.manager?.value = this
    }

    /** The ad API itself (isShowing() ...). */
    val ad get() = adApi

    @JvmField
    var callback: StrategyCallback? = null

    /** Show as soon as the load ends. */
    @JvmField
    var showWhenLoaded = false

    @JvmField
    var loaded = false

    /** A load is under way (a preload the next show may take): the show waits for it. */
    @JvmField
    var loading = false

    override fun getAdType(): AdType = params.opt("adType", AdType.FAILED_AD)

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")

    fun request() {
        loading = true
        adApi.loadAd()
    }

    /** Shows the ad now when loaded, else loads it (unless it is loading) and shows it when the load ends. */
    fun show(callback: StrategyCallback?) {
        this.callback = callback
        showWhenLoaded = true
        if (loaded) adApi.showAd() else if (!loading) request()
    }

    override fun onAdLoaded(ad: Any?) {
        loading = false
        loaded = true
        if (showWhenLoaded) adApi.showAd()
    }

    override fun onAdShow(ad: Any?) {
        loaded = false
        showWhenLoaded = false
    }

    override fun onAdClicked(ad: Any?) {
    }

    override fun onAdClose(ad: Any?) {
        callback = null
    }

    override fun onAdLoaded(ad: AdInfo?) = onAdLoaded(ad as Any?)

    override fun onDisplayed(ad: AdInfo?) = onAdShow(ad)

    override fun onAdClicked(ad: AdInfo?) = onAdClicked(ad as Any?)

    override fun onDismissed(ad: AdInfo?) = onAdClose(ad)

    override fun onError(ad: AdInfo?, error: AdError?) = onError(ad as Any?, error as Any?)

    override fun onError(ad: Any?, error: Any?) {
        loading = false
        loaded = false
        showWhenLoaded = false
        val cb = callback
        callback = null
        cb?.onFailed()
    }
}
