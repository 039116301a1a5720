/*
 * A Runnable that keeps a callback and a value until some thread runs it.
 */
package support

import http.ResultCallback

/**
 * 在执行器上把 value 交给 callback；kind 只标记来源。
 */
class CallbackRunnable(
    private val kind: Int,
    private val callback: ResultCallback,
    private val value: Any?
) : Runnable {

    override fun run() {
        callback.call(value)
    }
}
