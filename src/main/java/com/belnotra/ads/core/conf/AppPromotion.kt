/*
 * Gson model of one promoted app, giving its package, icon, duration and position.
 */
package com.belnotra.ads.core.conf

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppPromotion(
    @SerializedName("pkg")
    val pkg: String,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("position")
    val position: Int
)
