package app.ads.factory

/**
 * Error path of a native ad API.
 */
interface AdErrorListener {
    fun onError(ad: Any?, error: Any?)
}
