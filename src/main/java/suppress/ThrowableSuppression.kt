/*
 * Looks up Throwable.addSuppressed by reflection once, when the companion is first loaded, and
 * exposes it as a nullable Method. The value is null when no public overload takes exactly one
 * Throwable.
 */
package suppress

import java.lang.reflect.Method

@Suppress("KotlinConstantConditions")
internal abstract class ThrowableSuppression {

    companion object {
        @JvmField
        val addSuppressedMethod: Method? = run {
            // getMethods returns public methods only, including inherited ones.
            val methods = Throwable::class.java.methods

            val addSuppressedMethod = methods.run {
                find {
                    // Both the name and the single Throwable parameter must match, so any other
                    // overload is skipped.
                    it.name == "addSuppressed" && it.parameterTypes.run {
                        size == 1 && this[0] == Throwable::class.java
                    }
                }
            }
            // getSuppressed is looked up as well, but the result is not kept
            methods.run {
                find { it.name == "getSuppressed" }
            }
            addSuppressedMethod
        }
    }

}
