/*
 * Suspends five seconds, then has the ads instance check the network.
 */
package app.ads.delay

import com.belnotra.ads.LeyunAds
import kotlinx.coroutines.delay

//5000毫秒后检查网络
suspend fun netCheckCoroutine(ads: LeyunAds) {
    delay(5000L)
    ads.checkNet()
}
