package app.ads.view

import app.ads.delay.AdInfo
import app.ads.error.AdErrorCode

/**
 * Listener of a self-render ad API (SelfRenderAdApi): told when the ad fails.
 */
interface SelfRenderListener {
    fun onError(adId: AdInfo, code: AdErrorCode)
}
