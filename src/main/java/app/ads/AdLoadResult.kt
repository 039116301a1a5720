package app.ads

/**
 * Outcome of one pass through the show gate (AdFrequencyController.tryShowAd / tryShowAdSplit).
 */
enum class AdLoadResult {
    /** The channel id was handed to the loader. */
    SUCCESS,

    /** No channel id for the type: nothing loaded, the timer restarted. */
    AD_ID_EMPTY,

    /** Inside the interval. */
    BLOCK,

    /** Click count over the limit. */
    MAX_CLICK,

    /** Show count over the limit. */
    MAX_SHOW,

    /** The interval is zero or negative. */
    INVALID_TIME,
}
