/*
 * Renders a native ad into a FrameLayout that it creates at construction and adds, hidden, to a
 * shared ad layout chosen by ad type and a config switch. containerRef holds that frame and stays
 * empty when no layout was returned; isShowing, loadAd and showAd all read it. loadAd hands the
 * frame to AdEventCallback type 0, which draws the ad and wires its close button, and reports
 * CONTAINER_MISSING when there is no frame. Errors and dismissal go to the listener held by
 * layoutHolder.manager, when one is set.
 */
package app.ads.view

import app.ads.AdEventListener
import com.belnotra.ads.factory3.AdContainerFactory
import app.ads.delay.AdInfo
import app.ads.delay.NativeAdData
import app.ads.error.AdErrorCode
import app.ads.holders.LayoutHolder
import app.ads.presenter.AdPresenter
import app.core.OptionalRef
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.belnotra.ads.AdType
import com.belnotra.ads.R
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import com.belnotra.core.tool.MapWrapper

/**
 * 自渲染和模板广告的渲染
 */
class NativeAdView(
    activityContext: Activity,
    mapWrapper: MapWrapper,
    nativeAdData: NativeAdData,
) : NativeAdBase(activityContext,mapWrapper,
    LayoutHolder(),
    nativeAdData), AdPresenter {
    val containerRef = OptionalRef.empty<View>()
    init {
        AdContainerFactory.getOrCreateAdLayout(activityContext, 1)
        // Interstitial template layout 3 is used only when the switch is on and the ad type is
        // NATIVE_AD_EX or NATIVE_VIDEO_AD_EX; every other case uses layout 2.
        val obtainshowNativeExpressOnInterSwitch =
            LeyunAdConfSyncManager.getInstance().obtainshowNativeExpressOnInterSwitch()
        val adType = getAdType()
        val group = if(obtainshowNativeExpressOnInterSwitch && (adType == AdType.NATIVE_AD_EX ||
                    adType == AdType.NATIVE_VIDEO_AD_EX
                    )){
            //插页模板广告
            AdContainerFactory.getOrCreateAdLayout(
                activityContext,
                3
            )
        }else {
            AdContainerFactory.getOrCreateAdLayout(activityContext, 2)
        }
        group?.let {
            // When the layout is null no frame is made and containerRef stays empty, which later
            // makes loadAd report CONTAINER_MISSING.
            val container = FrameLayout(activityContext).apply {
                it.addView(this,
                        FrameLayout.LayoutParams(

                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // The frame starts hidden, so isShowing returns false until something makes it
                // visible.
                visibility = View.GONE
            }
            containerRef.value = container
        }
        inflateLayout(R.layout.native_v21)
    }
    override fun getPresenter(): LayoutHolder {
        return layoutHolder
    }
    override fun isShowing(): Boolean {
        // An empty ref gives false; otherwise the result is true only when the frame is VISIBLE,
        // so INVISIBLE and GONE both give false.
        val visible = if (!containerRef.isPresent()) {
            OptionalRef.empty<Boolean>()
        } else {
            OptionalRef.of((containerRef.value as FrameLayout).visibility == View.VISIBLE)
        }
        return (visible.value as Boolean?) ?: false
    }
    override fun loadAd() {
        // The ad shows at the caller's layout params.
        adInfo.layoutParams?.let { (containerRef.value as View?)?.layoutParams = it }
        // With a container, this runs type 0 of AdEventCallback: the ad is loaded into the
        // container, whose close button empties, hides and detaches it; the listener gets onClosed.
        containerRef.ifPresent(AdEventCallback(this,0))
        // Checked after the ifPresent call, so the error goes out only when no container exists,
        // and is dropped when no listener is set.
        if(containerRef.value == null){
            var listener = layoutHolder.manager.value
            if(listener != null){
                listener as AdEventListener
                listener.onError(adInfo, AdErrorCode.CONTAINER_MISSING)
            }
        }
    }

    /** Shows the loaded (or still loading) ad at the caller's layout params. */
    override fun showAd() {
        adInfo.layoutParams?.let { (containerRef.value as View?)?.layoutParams = it }
        delegate.draw()
    }

    override fun dismissAd() {
        // After closeAd runs, the listener learns of the dismissal through onError with DISMISSED
        // rather than through a close callback.
        closeAd()
        //进行事件回调
        var listener = layoutHolder.manager.value
        if(listener != null){
            listener as AdEventListener
            listener.onError(adInfo, AdErrorCode.DISMISSED)
        }
    }

    override fun release() {
        // Only the delegate is destroyed; the frame stays in its parent layout.
        delegate.destroy()
    }

    override fun onError(ad: AdInfo, error: AdErrorCode) {
        //进行事件回调
        var listener = layoutHolder.manager.value
        if(listener != null){
            listener as AdEventListener
            // Reports this view's own adInfo, not the ad argument passed in.
            listener.onError(adInfo, error)
        }
    }
}
