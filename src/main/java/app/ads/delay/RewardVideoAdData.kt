package app.ads.delay

import adreport.AdStateEvent
import android.app.Activity
import app.ads.factory.AdCallback
import app.ads.factory.AdSession
import app.ads.holders.RewardVideoAdHolder
import com.belnotra.ads.AdType
import com.belnotra.core.tool.MapWrapper

/**
 * One reward video placement (the reward item): builds its reward API on the platform adapter.
 * The show counts the day's videos (AdTaskRunnable type 1, run by the API); the close tells the caller whether
 * the reward was earned, a failure goes to onFailed.
 */
class RewardVideoAdData(
    @JvmField val activity: Activity,
    @JvmField val params: MapWrapper,
) : AdInfo, AdSession {

    @JvmField
    val adApi = adApiProvider.createRewardVideoAdApi(activity, params, this)

    init {
        // The API reports to the session in its state holder: this item.
        (adApi.state as? RewardVideoAdHolder)?.manager?.value = this
    }

    val ad get() = adApi

    @JvmField
    var callback: AdCallback? = null

    @JvmField
    var showWhenLoaded = false

    @JvmField
    var loaded = false

    /** A load is under way (a preload the next show may take): the show waits for it. */
    @JvmField
    var loading = false

    @JvmField
    var rewarded = false

    override var showReported = false

    /** The reward item keeps no per-event record: each show reports. */
    override fun hasRecorded(event: AdStateEvent) = false

    /** Called when the video ends (closed or failed), so the factory can clear its flag. */
    @JvmField
    var onFinished: (() -> Unit)? = null

    override fun getAdType(): AdType = params.opt("adType", AdType.FAILED_AD)

    override fun getPlacementId(): String = params.opt("ad_placement_id", "")

    fun request() {
        loading = true
        adApi.loadAd()
    }

    fun show(callback: AdCallback?) {
        this.callback = callback
        rewarded = false
        showWhenLoaded = true
        if (loaded) adApi.showAd() else if (!loading) request()
    }

    override fun onAdLoaded(ad: AdInfo?) {
        loading = false
        loaded = true
        if (showWhenLoaded) adApi.showAd()
    }

    override fun onAdClicked(ad: AdInfo?) {
    }

    override fun onRewarded(ad: AdInfo?) {
        rewarded = true
    }

    override fun onAdClosed(ad: AdInfo?) {
        loaded = false
        showWhenLoaded = false
        val cb = callback
        callback = null
        onFinished?.invoke()
        cb?.onReward(rewarded)
    }

    override fun onError(ad: Any?, error: Any?) {
        fail()
    }

    override fun onShowError(ad: AdInfo?, error: Any?) {
        fail()
    }

    private fun fail() {
        loading = false
        loaded = false
        showWhenLoaded = false
        val cb = callback
        callback = null
        onFinished?.invoke()
        cb?.onFailed()
    }
}
