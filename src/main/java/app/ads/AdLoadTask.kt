/*
 * Resolves an ad channel for a pType and ad type through pickAdChannelFiltered, with the filter
 * flag set to false.
 */
package app.ads

import com.belnotra.ads.AdType
import com.belnotra.ads.core.conf.AdChannelGameDTO

class AdLoadTask(
    private val owner: AdManager,
    private val pType: String,
    private val adType: AdType,
) {
    suspend operator fun invoke(): AdChannelGameDTO? {
        return owner.pickAdChannelFiltered(pType, adType.adType, false)
    }
}
