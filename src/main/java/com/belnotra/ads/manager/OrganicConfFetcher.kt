package com.belnotra.ads.manager

import callbacks.OrganicConfCallback
import com.belnotra.ads.core.conf.UserTypeConf
import http.HttpFactory
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 用户分群（自然/买量）配置拉取。
 */
internal suspend inline fun fetchOrganicConf(
    params: LinkedHashMap<String, String?>
): UserTypeConf = suspendCancellableCoroutine { continuation ->
    HttpFactory.getInstance().requestWithParams(
        "https://api.adconf.example/monitor/v1/common/organic",
        params,
        UserTypeConf::class.java,
        OrganicConfCallback(continuation, 1)
    )
}
