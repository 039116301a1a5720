package holder

import app.core.OptionalRef

/**
 * The callback holder of a splash ad: the listener its callbacks go to. The page sets it through
 * proxy.listener; the ad and its load listener read it from manager.
 */
class SplashAdHolder {

    @JvmField
    val manager: OptionalRef = OptionalRef.empty<Any>()

    val proxy: SplashAdHolder
        get() = this

    var listener: Any?
        get() = manager.value
        set(value) {
            manager.value = value
        }
}
