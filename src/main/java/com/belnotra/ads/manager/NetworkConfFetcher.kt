package com.belnotra.ads.manager

import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import http.HttpFactory
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 各广告位网络参数配置拉取。
 */
internal suspend inline fun fetchNetworkConf(
    url: String,
    params: LinkedHashMap<String, String>
): LeyunAdNetworkConf = suspendCancellableCoroutine { continuation ->
    HttpFactory.getInstance().requestWithParams(
        url,
        params,
        LeyunAdNetworkConf::class.java,
        NetworkConfCallback(continuation)
    )
}
