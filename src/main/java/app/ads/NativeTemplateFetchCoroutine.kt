/*
 * A suspend function object that calls AdManager.pickAdChannel with the P_NATIVE and
 * NATIVE_TEMPLATE_AD types.
 */
package app.ads

import com.belnotra.ads.AdType
import java.io.Serializable

internal class NativeTemplateFetchCoroutine(
    private val receiver: AdManager
) : suspend () -> Serializable {

    override suspend fun invoke(): Serializable {
        return receiver.pickAdChannel(AdType.P_NATIVE.adType, AdType.NATIVE_TEMPLATE_AD.adType)
    }
}
