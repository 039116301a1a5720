/*
 * Connects the callback-based HTTP client to a suspended coroutine. A LeyunAdNetworkConf reply
 * resumes it with that value. A reply of another type, or a failure message, resumes it with an
 * exception.
 */
package com.belnotra.ads.manager

import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.core.net.Result
import http.HttpCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class NetworkConfCallback(
    private val continuation: CancellableContinuation<LeyunAdNetworkConf>
) : HttpCallback {

    override fun onSuccess(data: Result) {
        // The isActive check skips replies that arrive after the coroutine was cancelled, for
        // example by the caller's timeout.
        if (continuation.isActive) {
            runCatching {
                val result = data as? LeyunAdNetworkConf
                    ?: error("Invalid network config response type: ${data.javaClass.name}")
                continuation.resume(result)
            }.onFailure { error ->
                if (continuation.isActive) {
                    continuation.resumeWithException(error)
                }
            }
        }
    }

    override fun onFailed(error: String) {
        if (continuation.isActive) {
            continuation.resumeWithException(IllegalStateException(error))
        }
    }
}
