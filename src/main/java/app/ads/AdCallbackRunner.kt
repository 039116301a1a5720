package app.ads

import kotlin.jvm.internal.Ref

/**
 * Runs one of two stored callbacks, then saves the controller's current adMaxControlConf. Both
 * kind branches do the same work.
 */
class AdCallbackRunner(
    private val showCounterRef: Ref.ObjectRef<out Function0<*>?>,
    private val manager: AdFrequencyController,
    private val clickCounterRef: Ref.ObjectRef<out Function0<*>?>,
    private val kind: Int,
) {
    /**
     * Invokes clickCounterRef's callback if set; the conf is saved even when it is null.
     */
    fun recordClick() {
        when (kind) {
            0 -> {
                clickCounterRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
            else -> {
                clickCounterRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
        }
    }

    /**
     * Invokes showCounterRef's callback if set, then saves the conf either way.
     */
    fun recordShow() {
        when (kind) {
            0 -> {
                showCounterRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
            else -> {
                showCounterRef.element?.invoke()
                manager.saveAdMaxControlConf(
                    manager.adMaxControlConf
                )
            }
        }
    }
}
