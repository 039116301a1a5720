/*
 * A function object that accepts any Throwable and does nothing.
 */
package app.adconfig

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
