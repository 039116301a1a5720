package app.ads

/**
 * Takes one ad event value (AdEventCallback type 2 hands it on).
 */
fun interface AdEventHandler {
    fun invoke(value: Any?)
}
