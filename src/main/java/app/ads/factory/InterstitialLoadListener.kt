package app.ads.factory

/**
 * Events of one interstitial, sent by the interstitial API to its item.
 */
interface InterstitialLoadListener {
    fun onAdLoaded(ad: Any?)
    fun onAdShow(ad: Any?)
    fun onAdClicked(ad: Any?)
    fun onAdClose(ad: Any?)
    fun onError(ad: Any?, error: Any?)
}
