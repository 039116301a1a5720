package app.ads

import kotlin.jvm.internal.Ref

/**
 * Runs one of two stored callbacks, then saves the controller's current adMaxControlConf. Both
 * kind branches do the same work.
 */
class AdCallbackRunner(
    private val firstRef: Ref.ObjectRef<out Function0<*>?>,
    private val manager: AdFrequencyController,
    private val secondRef: Ref.ObjectRef<out Function0<*>?>,
    private val kind: Int,
) {
    /**
     * Invokes secondRef's callback if set; the conf is saved even when it is null.
     */
    fun runFirst() {
        when (kind) {
            0 -> {
                secondRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
            else -> {
                secondRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
        }
    }

    /**
     * Invokes firstRef's callback if set, then saves the conf either way.
     */
    fun runSecond() {
        when (kind) {
            0 -> {
                firstRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
            else -> {
                firstRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
        }
    }
}
