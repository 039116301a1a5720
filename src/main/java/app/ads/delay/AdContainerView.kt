package app.ads.delay

import android.app.Activity
import android.widget.FrameLayout
import app.ads.factory.AdLoadListener
import com.belnotra.ads.AdType
import com.belnotra.core.tool.MapWrapper

/**
 * One banner placement (the banner item): the view the banner is laid out in, with the banner API
 * the platform adapter builds for it.
 */
class AdContainerView(
    @JvmField val activity: Activity,
    @JvmField val params: MapWrapper,
) : FrameLayout(activity), AdInfo, AdLoadListener {

    @JvmField
    val adApi = adApiProvider.createBannerAdApi(activity, params, this)

    val ad get() = adApi

    @JvmField
    var shown = false

    override fun getAdType(): AdType = params.opt("adType", AdType.FAILED_AD)

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")

    fun load() {
        adApi.loadAd()
    }

    override fun onAdLoaded(ad: Any?) {
    }

    override fun onAdShow(ad: Any?) {
        shown = true
    }

    override fun onAdClicked(ad: Any?) {
    }

    override fun onAdClose(ad: Any?) {
        shown = false
        removeAllViews()
    }

    override fun onError(ad: Any?, error: Any?) {
        shown = false
    }
}
