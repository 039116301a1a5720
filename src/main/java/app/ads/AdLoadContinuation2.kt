/*
 * Stores the inputs of a pending show attempt and, on resume, hands them to the owner's tryShowAd
 * with the listener wrapped in a kind-0 callback adapter.
 */
package app.ads

import com.belnotra.ads.adTools.manager.AdState
import kotlin.jvm.internal.Ref

class AdLoadContinuation2(
    private val owner: AdFrequencyController
) {
    var manager: AdFrequencyController? = null
    var adType: String? = null
    var listener: Function5<*, *, *, *, *, *>? = null
    var adState: AdState? = null
    var stateRef: Ref.ObjectRef<Any?>? = null
    var timeRef: Ref.ObjectRef<Any?>? = null
    var startTime: Long = 0L
    var result: Any? = null
    var label: Int = 0

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its other bits.
        label = label or Int.MIN_VALUE
        // A null adType is sent as an empty string, and a null state as interval -1.
        return owner.tryShowAd(
            adType = adType ?: "",
            intervalTime = adState?.intervalTime ?: -1L,
            adConfigProvider = { null },
            callback = AdResultCallbackAdapter(listener as (String, String, Boolean, Double, AdCallbackRunner) -> Unit, 0),
            isBackgroundAd = false,
            now = startTime
        )
    }
}
