package com.belnotra.ads.core.conf

import androidx.annotation.Keep
import m.b

@Keep
data class AdControlData(
    @b("adControl")
    var adControl : List<AdControlDTO>
)
