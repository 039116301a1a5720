package com.belnotra.ads.adTools.manager

import androidx.annotation.Keep

/**
 * Show-gate state of one ad type, saved with [SeAdConf] under "SL_AdMaxControl". Intervals of -1
 * mean none stored (the caller's value is adopted); stamps of 0 mean never shown or clicked.
 */
@Keep
class AdState {
    /** Interval used by tryShowAd. */
    var intervalTime: Long = -1L

    /** Last show time. */
    var lst: Long = 0L

    /** Last click time. */
    var lct: Long = 0L

    /** Click interval used by tryShowAdSplit. */
    var CIntervalTime: Long = -1L

    /** Show interval used by tryShowAdSplit. */
    var SIntervalTime: Long = -1L

    /** Click count. */
    var ccs: Int = 0

    /** Show count. */
    var scs: Int = 0
}
