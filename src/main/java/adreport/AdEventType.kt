package adreport

/**
 * The three events AdEventReporter posts to ad_upload, with the code sent as eventType.
 */
enum class AdEventType(val code: Int) {
    LOAD(1),
    SHOW(2),
    CLOSE(3)
}
