package adreport

/**
 * What happened to a promoted app (sent as "type" with its package by AppPromotionReporter).
 */
data class PromotionInfo(val type: Int)
