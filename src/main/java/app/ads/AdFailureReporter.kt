package app.ads

import android.os.Handler
import android.os.Looper
import com.belnotra.ads.AdType

class AdFailureReporter {

    /**
     * Runs [reportFailure] for [tag] on the main thread after the current callback returns.
     */
    fun postFailureDelayed(tag: String) {
        Handler(Looper.getMainLooper()).post { reportFailure(tag) }
    }

    companion object {
        /**
         * Created from REPORTER_FACTORY on first access of value.
         */
        @JvmField
        val defaultLazy = lazy(AdManagerSupplier.REPORTER_FACTORY)

        /** The shared reporter, built by [defaultLazy]. */
        @JvmStatic
        val instance: AdFailureReporter
            get() = defaultLazy.value as AdFailureReporter

        @JvmStatic
        fun reportFailure(adType: String) {
            AdType.positionByType(adType, AdType.FAILED_AD)
        }
    }
}
