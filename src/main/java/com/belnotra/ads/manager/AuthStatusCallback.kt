/*
 * Turns the auth-status HTTP reply into a task run on the ad executor. A reply with code 0 and
 * non-null data goes to CallbackRunnable with the value 3. Any other reply, or a failed request,
 * calls the result callback with null through ResultCallbackRunnable.
 */
package com.belnotra.ads.manager

import com.belnotra.core.net.Result
import app.core.AdExecutorHolder
import http.HttpCallback
import http.ResultCallback
import support.CallbackRunnable

internal class AuthStatusCallback(
    private val resultCallback: ResultCallback
) : HttpCallback {

    override fun onSuccess(result: Result) {
        // This cast throws ClassCastException if the request produced some other Result type.
        val addictedSwitchResult: com.belnotra.core.net.RequestApiService.AddictedSwitchResult =
            result as com.belnotra.core.net.RequestApiService.AddictedSwitchResult
        val code: Int = addictedSwitchResult.getCode()
        if (code == 0 && addictedSwitchResult.getData() != null) {
            AdExecutorHolder.execute(
                CallbackRunnable(
                    3,
                    resultCallback,
                    addictedSwitchResult
                )
            )
            return
        }
        // A non-zero code or null data ends here with kind 1. onFailed uses kind 0, and both
        // deliver a null result.
        AdExecutorHolder.execute(
            ResultCallbackRunnable(
                resultCallback,
                1
            )
        )
    }

    override fun onFailed(error: String) {
        AdExecutorHolder.execute(ResultCallbackRunnable(resultCallback, 0))
    }

}
