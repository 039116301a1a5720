/*
 * An immutable value holding an SDK name, a prefix and an SDK placement.
 */
package app.ads.holder

internal data class AdPlacementConfig(
    val sdkName: String,
    val prefix: String,
    val sdkPlacement: String
)
