package com.belnotra.ads

import R.ActivityCallback
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.Toast
import app.ads.delay.AdInitCallback
import app.ads.delay.AdTaskWrapper
import app.ads.delay.floatMenuCoroutine
import app.ads.delay.netCheckCoroutine
import app.ads.delay.residentNativeAdCoroutine
import app.ads.delay.rewardVideoCoroutine
import app.ads.delay.delayedRewardVideoCoroutine
import app.ads.factory.AdCallback
import app.core.ActivityLifecycleTracker
import bridge.InitCallback
import bridge.SdkBridge
import bridge.SdkInitCallback
import com.belnotra.ads.factory3.NativeAdFactory
import com.belnotra.ads.factory3.RewardAdFactory
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import com.belnotra.ads.manager.runConfSync
import com.belnotra.core.AndroidApplication
import com.belnotra.core.Const
import com.belnotra.core.component.AgreementAuthActivity
import com.belnotra.core.statistics.ReportEventFactory
import com.belnotra.core.tool.MapWrapper
import device.DeviceUtils
import dialog.NoNetworkPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import setup.InitRequest

/**
 * The ads facade: ad SDK init after consent, the automatic ad schedule of the game, and the
 * shared values (OAID, user id, banner location) the ad code reads.
 */
class LeyunAds : CoroutineScope by MainScope() {

    private val mainHandler = Handler(Looper.getMainLooper())

    // 用户id, sent with the per-type ad config request
    var userUuid: String = ""

    // 横幅位置: true at the top, false at the bottom
    var bannerLocation = false

    // The game activity the float menu and the automatic ads attach to
    var floatMenuViewActivity: Activity? = null

    val isInBackground: Boolean
        get() = AndroidApplication.isAppInBackground

    fun getOaid(): String = scenario.getOaid(appContext()) ?: ""

    /**
     * Runs the call on the main thread once delayMillis have passed (at once for 0 or less).
     */
    fun delayCall(delayMillis: Long, call: Runnable) {
        mainHandler.postDelayed(call, delayMillis)
    }

    /**
     * On entering the game: syncs the ad config; AdInitCallback then starts the ad schedule.
     */
    fun enterGameShowAd(activity: Activity, isShow: Boolean) {
        floatMenuViewActivity = activity
        if (!isShow) {
            return
        }
        launch {
            runConfSync(LeyunAdConfSyncManager.instance, activity, AdInitCallback(this@LeyunAds, activity))
        }
    }

    /**
     * The delayed start-up jobs: reward video, resident native ad, float menu and network check.
     */
    fun initAdStrategy(activity: Activity) {
        floatMenuViewActivity = activity
        launch { rewardVideoCoroutine(this@LeyunAds, activity) }
        launch { residentNativeAdCoroutine(RESIDENT_NATIVE_DELAY, this@LeyunAds, activity) }
        launch { floatMenuCoroutine(FLOAT_MENU_DELAY, this@LeyunAds) }
        launch { netCheckCoroutine(this@LeyunAds) }
    }

    fun showRewardVideoAd(activity: Activity, callback: AdCallback?) {
        RewardAdFactory.S_INSTANCE.loadAndroidShowRewardAd(activity, callback)
    }

    /**
     * The next reward video, after the reward interval; its result comes back to AdInitCallback.
     */
    fun autoShowRewardVideoAd(activity: Activity) {
        launch { delayedRewardVideoCoroutine(REWARD_VIDEO_INTERVAL, this@LeyunAds, activity) }
    }

    /**
     * The resident native ad, full width at the bottom of the screen.
     */
    fun autoShowResidentNativeAd(activity: Activity) {
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        NativeAdFactory.S_INSTANCE.loadAndShowNativeAd(activity, params, 0, null)
    }

    /**
     * Tells the player when there is no network: starts the no-network prompt, whose task checks
     * the network every period, so a network lost later in play shows it too.
     */
    fun checkNet() {
        val activity = floatMenuViewActivity ?: return
        NoNetworkPrompt(activity).start()
    }

    fun onEventObject(key: String, params: MapWrapper) {
        ReportEventFactory.make().onEventObject(key, params)
    }

    fun showSplashAd(activity: Activity, style: Int) {
        showSplashAd(activity, 1, false)
    }

    /**
     * OAID of the device, read once it is available.
     */
    class Scenario {
        @Volatile
        private var oaid: String? = null

        fun getOaid(context: Context): String? {
            if (oaid == null) {
                oaid = DeviceUtils.readOaid()?.takeIf { it.code == 0 }?.oaid
            }
            return oaid
        }
    }

    /**
     * The ad SDK init after consent: the bridge starts the SDK with the options; the platform
     * adapter then sets up the placements and opens the game activity.
     */
    class Manager {
        fun init(application: Application, block: () -> Unit) {
            val options = MapWrapper()
            options.put(Const.APP_AD_ID_KEY, DeviceUtils.configProvider.platformConf?.optJSONObject("platformConf")?.optString(Const.APP_AD_ID_KEY, "") ?: "")
            // The consent activity ends through its ActivityCallback once the placements are set.
            val activity = ActivityLifecycleTracker.getInstance().currentActivity?.get() as? AgreementAuthActivity
            val listener = activity?.let { ActivityCallback(it, 1) }
            val request = InitRequest(application, options, listener)
            // The app id from the config, then the SDK's init-code listener, then the init.
            SdkBridge.register(InitCallback(options.opt(Const.APP_AD_ID_KEY, ""), 0), 0)
            SdkBridge.register(SdkInitCallback(), 0)
            SdkBridge.register(InitCallback(request, 1), 0)
            SdkBridge.register({ success ->
                if (success) {
                    // 平台适配器: Xiaomi
                    try {
                        val adapter = Class.forName(ADAPTER_CLASS)
                        adapter.getMethod("init", Context::class.java, MapWrapper::class.java, AdTaskWrapper::class.java)
                                .invoke(adapter.getDeclaredConstructor().newInstance(), application, options, AdTaskWrapper(listener, 1))
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
                // Analytics start once the player has agreed.
                ReportEventFactory.make().init()
                block()
            }, 0)
        }
    }

    companion object {
        private const val ADAPTER_CLASS = "com.belnotra.xiaomiAdapter.ad.MiAdLoader"
        private const val REWARD_VIDEO_INTERVAL = 30000
        private const val RESIDENT_NATIVE_DELAY = 5000L
        private const val FLOAT_MENU_DELAY = 3000L

        @JvmField
        val instance = LeyunAds()

        @JvmField
        val scenario = Scenario()

        @JvmField
        val manager = Manager()

        @JvmStatic
        fun getInstance(): LeyunAds = instance

        @JvmStatic
        fun appContext(): Context = AndroidApplication.application!!

        /**
         * Opens the splash page; it shows counts splash ads, as a hot start when isHot.
         */
        @JvmStatic
        fun showSplashAd(activity: Activity, counts: Int, isHot: Boolean) {
            val intent = Intent().setClassName(activity, "com.belnotra.ads.component.LeyunSplashActivity")
            intent.putExtra("showSplashCountsConf", counts)
            intent.putExtra("showSplashTypeConf", isHot)
            // The splash placement: the first synced channel of the hot or cold splash kind, else
            // of the other one (the local conf is read first when no sync ran yet).
            val manager = LeyunAdConfSyncManager.instance
            manager.readConfSourceTag()
            val hot = listOf(AdType.SPLASH_HOT_START_AD, AdType.NATIVE_SPLASH_HOT_START_AD)
            val cold = listOf(AdType.SPLASH_AD, AdType.NATIVE_SPLASH_AD)
            val splashConf = manager.adChannelGames.firstOrNull { AdType.positionByType(it.adType, null) in (if (isHot) hot else cold) }
                ?: manager.adChannelGames.firstOrNull { AdType.positionByType(it.adType, null) in (if (isHot) cold else hot) }
            if (splashConf != null) {
                intent.putExtra("splashConf", splashConf)
            }
            activity.startActivity(intent)
        }
    }
}
