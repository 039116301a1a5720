/*
 * Fetches pass straight through to a new AdConfigFetcher on each call, and show and click tallies
 * sit in two concurrent maps keyed "adId|placement".
 */
package app.ads.factory

import app.ads.AdConfigFetcher
import com.belnotra.ads.core.conf.LeyunAdNetworkConf
import java.util.concurrent.ConcurrentHashMap

/**
 * 按广告类型（p_banner、p_cp、p_video、p_express）拉取广告位配置，转到 AdConfigFetcher；
 * 另记下各广告位的展示与点击次数。
 */
class AdConfRepository {

    private val showCounts = ConcurrentHashMap<String, Int>()
    private val clickCounts = ConcurrentHashMap<String, Int>()

    suspend fun fetchAdConf(adType: String): Result<LeyunAdNetworkConf> = AdConfigFetcher(adType).fetch()

    fun recordShow(adId: String?, placement: String?) {
        // merge stores 1 for a new key and otherwise adds 1, so a null id is counted under
        // "null|placement".
        showCounts.merge("$adId|$placement", 1, Int::plus)
    }

    fun recordClick(adId: String?, placement: String?) {
        clickCounts.merge("$adId|$placement", 1, Int::plus)
    }

    companion object {
        val defaultRepository: Lazy<AdConfRepository> = lazy { AdConfRepository() }
    }
}
