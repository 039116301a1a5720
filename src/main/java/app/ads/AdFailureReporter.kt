package app.ads

import com.belnotra.ads.AdType

object AdFailureReporter {
    /**
     * Created from FACTORY_17 on first access of value.
     */
    val defaultState = lazy(AdManagerSupplier.FACTORY_17)

    fun reportFailure(adType: String) {
        AdType.positionByType(adType, AdType.FAILED_AD)
    }
}
