/*
 * Collects the ids for one ad type into a request map and fetches its ad-space config, returning
 * any thrown error, a timeout included, as a failed Result.
 */
package app.ads

import com.belnotra.ads.LeyunAds
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.manager.AdConsumeWeights
import kotlinx.coroutines.withTimeout

class AdConfigFetcher(private val adType: String) {

    suspend fun fetch(): Result<LeyunAdNetworkConf> {
        val params = LinkedHashMap<String, Any?>().apply {
            put("id", AdConsumeWeights.getSyncManager().obtainAssetsConfId())
            put("adType", adType)
            put("userId", LeyunAds.getInstance().userUuid)
            put("deviceId", LeyunAds.getInstance().getOaid())
        }

        return try {
            // Gives up after 10 seconds; the timeout exception lands in the catch below.
            Result.success(withTimeout(10_000L) {
                AdSpaceConfigFetcher(params).fetch()
            })
        } catch (t: Throwable) {
            Result.failure(t)
        }
    }
}
