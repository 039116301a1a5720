/*
 * Gson model wrapping the adControl list of AdControlDTO entries.
 */
package com.belnotra.ads.core.conf

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdControlData(
    @SerializedName("adControl")
    var adControl : List<AdControlDTO>
)
