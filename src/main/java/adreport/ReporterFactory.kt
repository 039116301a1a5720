/*
 * Lazy initializer for the reporter singletons. Kind 0 builds an AppPromotionReporter, and any
 * other kind builds a SpaceInnerReporter, each with empty label or version fields.
 */
package adreport

/** Initializers for the reporter singletons. */
class ReporterFactory private constructor(private val kind: Int) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> AppPromotionReporter().apply { label = "" }
        else -> SpaceInnerReporter().apply { packageName = ""; versionCode = "" }
    }
    companion object {
        val promotionFactory = ReporterFactory(0)
        val spaceInnerFactory = ReporterFactory(1)
    }
}
