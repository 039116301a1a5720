/*
 * Sends the given parameters to a fixed ad-space config endpoint through the shared HTTP
 * requester, suspending the caller on a cancellable continuation handed to ConfigResultCallback.
 */
package app.ads

import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import kotlinx.coroutines.suspendCancellableCoroutine
import network.HttpRequester

class AdSpaceConfigFetcher(private val params: LinkedHashMap<String, Any?>) {

    suspend fun fetch(): LeyunAdNetworkConf =
        suspendCancellableCoroutine { cont ->
            HttpRequester.getInstance()
                .request(
                    "https://config.example/motion/v1/app_pkg/get_ad_space_config_v13_1",
                    params,
                    LeyunAdNetworkConf::class.java,
                    ConfigResultCallback(cont)
                )
        }
}
