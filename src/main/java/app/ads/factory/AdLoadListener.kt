package app.ads.factory

/**
 * Events of one banner, sent by the banner API to its container item.
 */
interface AdLoadListener {
    fun onAdLoaded(ad: Any?)
    fun onAdShow(ad: Any?)
    fun onAdClicked(ad: Any?)
    fun onAdClose(ad: Any?)
    fun onError(ad: Any?, error: Any?)
}
