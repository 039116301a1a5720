package app.ads.factory

/**
 * Hands each result of the float icon's item steps to the caller's callback together with the
 * icon view.
 */
class AdResultCallback(
    @JvmField val callback: Function2<Any?, Any?, Any?>?,
    @JvmField val iconView: Any?,
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        callback?.invoke(iconView, result)
    }
}
