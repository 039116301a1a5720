package adreport

/**
 * The ad events the loaders and show forwarders log through SpaceInnerReporter.reportAdState,
 * with the text the log carries.
 */
enum class AdStateEvent(val desc: String) {
    AD_LOAD("adLoad"),
    AD_SHOW("adShow"),
    AD_CLICK("adClick"),
    AD_CLOSE("adClose"),
    AD_ERROR("adError")
}
