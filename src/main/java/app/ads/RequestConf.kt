package app.ads

import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import kotlin.jvm.internal.Ref

/**
 * 以 url 和参数拉取广告位配置，转到 AdNetworkRequester。
 */
suspend fun requestConf(url: String, params: Map<String, Any?>): LeyunAdNetworkConf =
    AdNetworkRequester(Ref.ObjectRef<String>().apply { element = url }, LinkedHashMap(params)).request()
