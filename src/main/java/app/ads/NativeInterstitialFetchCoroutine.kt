/*
 * A suspend function object that calls AdManager.pickAdChannel with the P_INTERS and
 * NATIVE_INTERS_AD types.
 */
package app.ads

import com.belnotra.ads.AdType
import java.io.Serializable

internal class NativeInterstitialFetchCoroutine(
    private val receiver: AdManager
) : suspend () -> Serializable {

    override suspend fun invoke(): Serializable {
        return receiver.pickAdChannel(AdType.P_INTERS.adType, AdType.NATIVE_INTERS_AD.adType)
    }
}
