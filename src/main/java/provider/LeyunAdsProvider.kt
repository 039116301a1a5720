package provider

import android.app.Application
import bridge.EventDispatcher
import com.belnotra.ads.LeyunAds
import com.belnotra.core.statistics.ReportEventFactory
import sdk.AdSdkProvider

/**
 * The ads pre-init at application start: boots the ad SDK core so the bridge is ready when
 * LeyunAds.manager.init runs after consent, and reads the OAID.
 */
class LeyunAdsProvider private constructor() {

    fun preInit(app: Application) {
        // The core answers its ready listener; the bridge then reaches state 2.
        val core = AdSdkProvider.get().core
        core.start(EventDispatcher(core, 0))
        LeyunAds.scenario.getOaid(app)
        ReportEventFactory.make().preInit(app)
    }

    companion object {
        private val provider by lazy { LeyunAdsProvider() }

        @JvmStatic
        fun getInstance(): LeyunAdsProvider = provider
    }
}
