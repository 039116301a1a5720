/*
 * Wraps a five-argument ad callback as the function type tryShowAd requires, forwarding every call
 * to delegate unchanged.
 */
package app.ads

class AdResultCallbackAdapter(
    private val delegate: (String, String, Boolean, Double, AdCallbackRunner) -> Unit,
    private val variant: Int,
) : (String, String, Boolean, Double, AdCallbackRunner) -> Unit {
    override fun invoke(
        adId: String,
        adType: String,
        isClick: Boolean,
        ecpm: Double,
        runner: AdCallbackRunner,
    ) {
        delegate(adId, adType, isClick, ecpm, runner)
    }
}
