package factory

import com.belnotra.ads.manager.LeyunAdConfSyncManager

/**
 * Shared values of the native factories.
 */
object AdFactoryConstants {
    /** The show interval of native ads: the interstitial interval of the ad controls. */
    @JvmField
    val INTERVAL: () -> Long = { LeyunAdConfSyncManager.instance.obtainIntersIntervalTime() }
}
