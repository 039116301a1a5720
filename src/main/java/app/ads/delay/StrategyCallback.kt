package app.ads.delay

import delay.DelayedCall

/**
 * The start of the automatic ad schedule, handed to LeyunAds.delayCall: once the configured delay
 * (delayInitAdSdkTime) has passed, the auto ad job runs.
 */
open class StrategyCallback(private val autoAdJob: Any?) : DelayedCall {
    override fun run() {
        (autoAdJob as? Runnable)?.run()
    }

    /**
     * An ad asked for with this callback could not be shown (interval, switch, no placement or a
     * failed load).
     */
    open fun onFailed() {
    }
}
