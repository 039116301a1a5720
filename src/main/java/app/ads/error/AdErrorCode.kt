package app.ads.error

/**
 * Why an ad API could not show: UNKNOWN (the ad API's report*Error / report*Failure),
 * CONTAINER_MISSING (no layout slot for the view), DISMISSED (closed before showing).
 */
enum class AdErrorCode {
    UNKNOWN,
    CONTAINER_MISSING,
    DISMISSED
}
