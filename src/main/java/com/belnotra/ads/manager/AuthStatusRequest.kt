/*
 * Builds the auth-status URL from the assets conf id, requests it as an AddictedSwitchResult, and
 * passes the reply to AuthStatusCallback wrapping the caller's callback.
 */
package com.belnotra.ads.manager

import http.HttpFactory
import http.ResultCallback

internal class AuthStatusRequest : com.belnotra.core.net.RequestCallback() {

    override fun onResult(packName: String, versionName: String, callback: ResultCallback) {
        // If the conf id is empty, the URL ends at the bare path separator.
        val url =
            "https://api.adconf.example/motion/v1/app_pkg/auth_status/" + managerFactory.obtainAssetsConfId()
        val httpFactory = HttpFactory.getInstance()
        httpFactory.request(
            url,
            com.belnotra.core.net.RequestApiService.AddictedSwitchResult::class.java,
            AuthStatusCallback(callback)
        )
    }

}
