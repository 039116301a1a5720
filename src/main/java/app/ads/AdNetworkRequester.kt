/*
 * Suspends the caller on a cancellable continuation, handed to ConfigFetchCallback, while the
 * shared HTTP requester sends params to the address held in typeRef.
 */
package app.ads

import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import network.HttpRequester

class AdNetworkRequester(
    private val typeRef: Ref.ObjectRef<String>,
    private val params: LinkedHashMap<String, Any?>
) {
    suspend fun request(): LeyunAdNetworkConf =
        suspendCancellableCoroutine { cont ->
            HttpRequester.getInstance()
                .request(typeRef.element, params, LeyunAdNetworkConf::class.java, ConfigFetchCallback(cont))
        }
}
