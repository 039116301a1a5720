/*
 * Fetches the ad space configuration with a 10-second limit. It sends the assets config id to one
 * of two endpoints, chosen by confType, through requestConf. Any failure, including the timeout,
 * comes back as a failed Result instead of being thrown.
 */
package app.ads

import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import com.belnotra.ads.manager.AdConfType
import com.belnotra.ads.manager.AdConsumeWeights
import kotlinx.coroutines.withTimeout

class AdConfFetcher(private val confType: AdConfType) {
    suspend fun fetch(): Result<LeyunAdNetworkConf> {
        val params = mutableMapOf<String, Any>(
            "id" to AdConsumeWeights.getSyncManager().obtainAssetsConfId(),
        )
        var confUrl = "https://api.example"
        confUrl = if (confType == AdConfType.ML) {
            "https://api.example/motion/v1/app_pkg/get_ad_space_config_all"
        } else {
            "https://api.example/motion/v1/app_pkg/get_nature_ad_space_config_all"
        }
        return runCatching {
            withTimeout(10000L) {
                requestConf(confUrl, params)
            }
        }
    }
}
