package app.callback

/**
 * Receives the real-name switch decided from the auth status answer: true when real-name login is
 * required.
 */
fun interface LoginCallback {
    fun call(enabled: Boolean?)
}
