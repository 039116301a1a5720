/*
 * Runnable posted to the ad executor to report a missing auth-status result; the kind value does
 * not change what is delivered.
 */
package com.belnotra.ads.manager

import http.ResultCallback

internal class ResultCallbackRunnable(
    private val callback: ResultCallback,
    private val kind: Int
) : Runnable {

    override fun run() {
        // 两种情况都以空结果回调
        when (kind) {
            0 -> callback.call(null)
            else -> callback.call(null)
        }
    }

}
