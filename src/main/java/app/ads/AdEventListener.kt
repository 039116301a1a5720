package app.ads

import app.ads.delay.AdInfo
import app.ads.error.AdErrorCode

/**
 * Listener of a native ad view (NativeAdView): told when the ad closes or cannot show.
 */
interface AdEventListener {
    fun onClosed(adInfo: AdInfo)

    fun onError(adInfo: AdInfo, code: AdErrorCode)
}
