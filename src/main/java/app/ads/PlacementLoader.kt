/*
 * Loads one ad of the format selected by pos each time it is invoked as a five-argument function.
 * Every branch casts the same arguments and wraps the callback runner and the app-level AdManager
 * in a format-specific handle. It then passes that handle to the ads.internal AdManager singleton.
 * Branches 0, 1, 6 and the fallback report an AD_LOAD state and queue an SDK listener through
 * DeviceUtils.scheduleTask, while branches 2 to 5 call loadAd or loadAdVariant directly. Branches
 * that need a view container stop early when getOrCreateAdLayout returns null.
 */
package app.ads

import android.app.Activity
import ads.internal.AdLoadListener
import ads.internal.BannerLoadListener
import ads.internal.SplashAdListener
import ads.internal.AdManager as InternalAdManager
import adreport.AdEventReporter
import adreport.AdStateEvent
import adreport.SpaceInnerReporter
import app.ads.delay.AdPlacementResolver
import app.ads.delay.AdTaskWrapper
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.R
import device.DeviceUtils

// pos selects which ad format gets loaded
class PlacementLoader(private val pos: Int, private val context: Activity, private val manager: AdManager): (Any?, Any?, Any?, Any?, Any?) -> Unit {
    /**
     * The arguments are, in order: placement id, ad source key, parallel flag, ecpm and callback
     * runner. A wrong type throws ClassCastException. The ecpm accepts any Number and is widened
     * to Double.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?) {
        // Only 0 through 6 have their own branches; any other value, negative or larger, loads a
        // SplashAd, so a new pos without its own branch would silently load a splash ad.
        when (pos) {
            0 -> {
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                // The container is looked up before any reporting, so a missing
                // R.id.new_banner_container layout ends the call with no AD_LOAD report, no
                // scheduled task and no use of listener.
                val adContainer = manager.getOrCreateAdLayout(context, R.id.new_banner_container) ?: return
                // This handle is the callback the banner listener drives: its onFailed can
                // relaunch showBannerAd2 and its show clears the cached banner ads.
                val adHandle = BannerAdHandle(listener, key, ecpm, manager, context)
                // This is ads.internal.AdManager imported as InternalAdManager, a different type
                // from the manager property, which is this package's AdManager.
                val adManager = InternalAdManager.instance
                // The AD_LOAD state goes out before the load is queued, tagged with the placement
                // id, the ad source key and the config id resolved from LeyunAds.
                SpaceInnerReporter.shared.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds), AdStateEvent.AD_LOAD, placementId, key, true)
                val loadListener = BannerLoadListener(
                    reporter = AdEventReporter(true, adManager.findPlacementBySdkId(placementId)),
                    placementId = placementId,
                    adSourceId = key,
                    manager = adManager,
                    activity = context,
                    adContainer = adContainer,
                    isParallel = isParallel,
                    callback = adHandle
                )
                // The load runs as a scheduled task instead of inline; the task id, the
                // AdTaskWrapper integer and the label from buildAdLabel(placementId) are passed
                // together, and the id and integer differ in every scheduling branch.
                DeviceUtils.scheduleTask(38739983, AdTaskWrapper(loadListener, 12), adManager.buildAdLabel(placementId))
            }
            1 -> {
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                // Interstitials need no container, so this branch never returns early and always
                // reaches the report and schedule steps.
                val adManager = InternalAdManager.instance
                val adHandle = InterstitialAdController(listener, key, ecpm, manager, context)
                SpaceInnerReporter.shared.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds), AdStateEvent.AD_LOAD, placementId, key, true)
                // This is the same listener class as the pos 6 branch; only the callback handle,
                // the task id and the wrapper integer tell the two loads apart.
                val loadListener = AdLoadListener(
                    manager = adManager,
                    reporter = AdEventReporter(true, adManager.findPlacementBySdkId(placementId)),
                    placementId = placementId,
                    adSourceId = key,
                    activity = context,
                    isParallel = isParallel,
                    callback = adHandle
                )
                // Scheduled under its own task id with wrapper integer 7.
                DeviceUtils.scheduleTask(1779290127, AdTaskWrapper(loadListener, 7), adManager.buildAdLabel(placementId))
            }
            2 -> {
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                // Branches 2 to 5 all draw into R.id.new_native_template_container and return
                // silently when that layout is missing.
                val adContainer = manager.getOrCreateAdLayout(context, R.id.new_native_template_container) ?: return
                val adHandle = NativeAdController(listener, key, ecpm, manager, context)
                val adManager = InternalAdManager.instance
                // Native loads skip the AD_LOAD report and the scheduled task; the internal
                // manager's loadAd gets container, ids, parallel flag and handle in one call.
                adManager.loadAd(context, adContainer, placementId, key, isParallel, adHandle)
            }
            3 -> {
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                val adContainer = manager.getOrCreateAdLayout(context, R.id.new_native_template_container) ?: return
                // This is identical to pos 2 except for the NativeInterstitialAdController handle.
                val adHandle = NativeInterstitialAdController(listener, key, ecpm, manager, context)
                val adManager = InternalAdManager.instance
                adManager.loadAd(context, adContainer, placementId, key, isParallel, adHandle)
            }
            4 -> {
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                val adContainer = manager.getOrCreateAdLayout(context, R.id.new_native_template_container) ?: return
                val adHandle = NativeTemplateAdController(listener, key, ecpm, manager, context)
                val adManager = InternalAdManager.instance
                // Branches 4 and 5 use loadAdVariant instead of loadAd, with the same argument
                // order.
                adManager.loadAdVariant(context, adContainer, placementId, key, isParallel, adHandle)
            }
            5 -> {
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                val adContainer = manager.getOrCreateAdLayout(context, R.id.new_native_template_container) ?: return
                // This follows the same path as pos 4 and differs only in the
                // NativeTemplateInterstitialAd handle.
                val adHandle = NativeTemplateInterstitialAd(listener, key, ecpm, manager, context)
                val adManager = InternalAdManager.instance
                adManager.loadAdVariant(context, adContainer, placementId, key, isParallel, adHandle)
            }
            6 -> {
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                // Like the interstitial branch, the reward path needs no container and always
                // reaches the report and schedule steps.
                val adManager = InternalAdManager.instance
                val adHandle = RewardVideoAd(listener, key, ecpm, manager, context)
                SpaceInnerReporter.shared.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds), AdStateEvent.AD_LOAD, placementId, key, true)
                val loadListener = AdLoadListener(
                    reporter = AdEventReporter(true, adManager.findPlacementBySdkId(placementId)),
                    placementId = placementId,
                    adSourceId = key,
                    manager = adManager,
                    activity = context,
                    isParallel = isParallel,
                    callback = adHandle
                )
                // Besides the handle, the task id and wrapper integer 8 are what separate this
                // load from the interstitial one at scheduling time.
                DeviceUtils.scheduleTask(1654979410, AdTaskWrapper(loadListener, 8), adManager.buildAdLabel(placementId))
            }

            else -> {
                // This is the fallback for every pos outside 0 to 6.
                val placementId = p1 as String
                val key = p2 as String
                val isParallel = p3 as Boolean
                val ecpm = (p4 as Number).toDouble()
                val listener = p5 as AdCallbackRunner
                // Splash ads need R.id.new_spalsh_container; a null layout ends the call before
                // the AD_LOAD report.
                val adContainer = manager.getOrCreateAdLayout(context, R.id.new_spalsh_container) ?: return
                val adHandle = SplashAd(listener, key, ecpm, manager, context)
                val adManager = InternalAdManager.instance
                SpaceInnerReporter.shared.reportAdState(AdPlacementResolver.resolveAdConfId(LeyunAds), AdStateEvent.AD_LOAD, placementId, key, true)
                // Apart from BannerLoadListener, this is the only scheduled listener that also
                // receives the view container.
                val loadListener = SplashAdListener(
                    adContainer = adContainer,
                    isParallel = isParallel,
                    reporter = AdEventReporter(true, adManager.findPlacementBySdkId(placementId)),
                    adSourceId = key,
                    activity = context,
                    placementId = placementId,
                    manager = adManager,
                    callback = adHandle
                )
                // Scheduled under its own task id with wrapper integer 10.
                DeviceUtils.scheduleTask(-39458678, AdTaskWrapper(loadListener, 10), adManager.buildAdLabel(placementId))
            }
        }
    }
}
