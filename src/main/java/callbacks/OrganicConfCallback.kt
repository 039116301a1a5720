/*
 * Bridges an HttpCallback to a suspended caller, and whichever answer arrives first resumes it.
 */
package callbacks

import com.belnotra.core.net.Result
import http.HttpCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 把网络应答交给挂起的协程：成功时恢复为解析出的结果，失败时以 IllegalStateException 恢复。
 * kind 只标记来源（1 用户分群，2 广告控制）。
 */
class OrganicConfCallback<T>(
    private val continuation: CancellableContinuation<T>,
    private val kind: Int
) : HttpCallback {

    override fun onSuccess(result: Result) {
        // isActive turns false once the continuation is resumed or cancelled, so a late or second
        // answer is dropped rather than resuming twice, which would throw.
        if (continuation.isActive) {
            @Suppress("UNCHECKED_CAST")
            continuation.resume(result as T)
        }
    }

    override fun onFailed(error: String) {
        if (continuation.isActive) {
            continuation.resumeWithException(IllegalStateException(error))
        }
    }
}
