/*
 * Stores the inputs of a pending split show attempt and, on resume, passes them to the owner's
 * tryShowAdSplit, with flag as isClick and the listener cast straight to the callback type.
 */
package app.ads

import com.belnotra.ads.adTools.manager.AdState
import kotlin.jvm.internal.Ref

class AdShowContinuation(private val owner: AdFrequencyController) {

    var manager: AdFrequencyController? = null
    var adType: String? = null
    var listener: Function5<*, *, *, *, *, *>? = null
    var adState: AdState? = null
    var stateRef: Ref.ObjectRef<Any?>? = null
    var timeRef: Ref.ObjectRef<Any?>? = null
    var flag: Boolean = false
    var startTime: Long = 0L
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its other bits.
        label = label or Int.MIN_VALUE
        // A null adType is sent as an empty string, and a null state as interval -1.
        return owner.tryShowAdSplit(
            adType = adType ?: "",
            isClick = flag,
            intervalTime = adState?.intervalTime ?: -1L,
            adConfigProvider = { null },
            callback = listener as (String, String, Boolean, Double, AdCallbackRunner) -> Unit,
            isBackgroundAd = false,
            now = startTime
        )
    }
}
