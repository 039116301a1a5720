package com.belnotra.ads.adTools.manager

import androidx.annotation.Keep

/**
 * The show-gate state of every ad type, keyed by the ad type string; stored as JSON under
 * "SL_AdMaxControl".
 */
@Keep
class SeAdConf {
    private var adState: HashMap<String, AdState> = HashMap()

    fun getAdState(): MutableMap<String, AdState> = adState
}
