package app.ads.factory

import adreport.AdStateEvent
import app.ads.delay.AdInfo

/**
 * Events of one full-screen (reward) ad, sent by the ad API to the item that asked for it.
 */
interface AdSession {
    fun onAdLoaded(ad: AdInfo?)
    fun onAdClicked(ad: AdInfo?)
    fun onAdClosed(ad: AdInfo?)
    fun onRewarded(ad: AdInfo?)
    fun onError(ad: Any?, error: Any?)
    fun onShowError(ad: AdInfo?, error: Any?)

    /** Whether this ad's first show has been reported. */
    var showReported: Boolean

    /** Whether this ad has already reported [event]. */
    fun hasRecorded(event: AdStateEvent): Boolean
}
