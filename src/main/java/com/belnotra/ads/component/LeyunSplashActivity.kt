/*
 * Shows a splash ad page and chains further splashes. onCreate fills the logo page from the config
 * provider and reads the splash config, the repeat count and the hot-type flag from the intent. It
 * then builds a SplashAd through MiAdLoader with this activity as its listener, loads it and
 * schedules a delayed close. The ad callbacks update the shared isShowFlag, report events, and
 * close the page on dismiss or error. finish() clears the flag and returns the placement id as the
 * result; while the decremented count stays above zero, it asks LeyunAds for the next splash on
 * curActivity.
 */
package com.belnotra.ads.component

import adapi.SplashAdHandle
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import appstate.AppStateHolder
import R.BaseActivity
import com.belnotra.ad.AdPlatformType
import com.belnotra.ads.AdType
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import com.belnotra.core.AndroidApplication
import com.belnotra.core.R
import com.belnotra.core.statistics.ReportEventFactory
import com.belnotra.core.tool.AppTool
import com.belnotra.core.tool.MapWrapper
import app.core.AdExecutorHolder
import app.ads.delay.AdInfo
import adunit.SplashAd
import device.DeviceUtils
import app.ads.listeners.ExtendedAdListener
import adapter.AdError
import splash.SplashClickFilter
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

class LeyunSplashActivity : BaseActivity(), ExtendedAdListener {
    /**
     * Remaining pages in this splash chain, read from KEY_SHOW_SPLASH_COUNTS_CONF and 0 when
     * absent.
     */
    private var showSplashCounts = 0
    private var splashAd: SplashAd? = null

    /**
     * Passed unchanged to each follow-on showSplashAd call, and true when the extra is missing.
     */
    private var isHotSplashType = true

    companion object {
        /**
         * Load timeout in milliseconds, passed to the loader under ad_time_out_key.
         */
        const val FETCH_TIME_OUT = 5000

        /**
         * Shared by all instances: true from onDisplayed until a dismiss, an error or finish()
         * clears it.
         */
        val isShowFlag = AtomicBoolean(false)
        /**
         * Static reference to the most recently created splash page, set in onCreate and used by
         * finish() to launch the next splash.
         */
        var curActivity: Activity? = null

        const val KEY_SHOW_SPLASH_TYPE_CONF = "showSplashTypeConf"
        const val KEY_TARGET_SPLASH_CONF = "splashConf"
        const val KEY_SHOW_SPLASH_COUNTS_CONF = "showSplashCountsConf"

        public val showSplashFilter = SplashClickFilter()

        /**
         * Finishes the splash page unless it is already closing (AdTaskRunnable type 0).
         */
        @JvmStatic
        fun finishIfAlive(activity: LeyunSplashActivity) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppStateHolder.INSTANCE.listener?.onActivityCreated(this)
        curActivity = this
        AppTool.hideVirtualButton(this)
        setContentView(R.layout.leyun_logo_page)
        val gameTitleTv = findViewById<TextView>(R.id.game_title)
        gameTitleTv?.text = DeviceUtils.configProvider.getAppName()

        val copyrightInfoTv = findViewById<TextView>(R.id.copyright_info)
        copyrightInfoTv?.text = DeviceUtils.configProvider.getCopyrightInfo()

        val ageAppropriateIv = findViewById<ImageView>(R.id.age_appropriate_tips)
        // Any age other than 3, 7, 8, 12, 16 or 18 falls back to the age 8 image.
        val ageLimitRes = when(DeviceUtils.configProvider.getAge()) {
            3 -> R.mipmap.age_3
            7 -> R.mipmap.age_7
            8 -> R.mipmap.age_8
            12 -> R.mipmap.age_12
            16 -> R.mipmap.age_16
            18 -> R.mipmap.age_18
            else -> R.mipmap.age_8
        }

        ageAppropriateIv?.setImageResource(ageLimitRes)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // Only an AdChannelGameDTO starts an ad; null or any other type falls through to the
        // immediate finish() at the end.
        val splashConf: Serializable? = intent?.getSerializableExtra(KEY_TARGET_SPLASH_CONF)
        showSplashCounts = intent?.getIntExtra(KEY_SHOW_SPLASH_COUNTS_CONF, 0) ?: 0
        isHotSplashType = intent?.getBooleanExtra(KEY_SHOW_SPLASH_TYPE_CONF, true) ?: true
        if (splashConf is AdChannelGameDTO) {
            val adType = AdType.positionByType(splashConf.adType, null)
            // The loader map carries the placement id, the resolved position type, the 5000 ms
            // timeout, the app name as title and an empty description.
            val mapW = MapWrapper.create()
                .put("ad_placement_id", splashConf.id)
                .put("adType", adType)
                .put("ad_time_out_key", FETCH_TIME_OUT)
                .put("splash_ad_title_key", DeviceUtils.configProvider.getAppName())
                .put("splash_ad_desc_key", "")

            val spAd = SplashAd()
            val api: SplashAdHandle = MiAdLoader().createSplashAdApi(this, mapW, spAd)
            spAd.adApi = api
            splashAd = spAd
            // This activity is stored as the api state's manager value before load() is called.
            splashAd!!.adApi.getState().manager.value = this
            splashAd!!.adApi.load()

            // Fallback close delay: 10000 ms, or 1000 ms on the XIAOMI platform, after which the
            // page closes even with no dismiss callback.
            var countsDown = 10000L
            if (AndroidApplication.queryAdPlatform() == AdPlatformType.XIAOMI) {
                countsDown = 1000
            }
            // the shared main-thread handler is created on first use
            if (AdExecutorHolder.mainHandler == null) {
                AdExecutorHolder.mainHandler = Handler(Looper.getMainLooper())
            }
            // close the page after the delay if it is still open
            AdExecutorHolder.mainHandler!!.postDelayed(Runnable {
                if (!isFinishing && !isDestroyed) {
                    finish()
                }
            }, countsDown)
            // Returning here limits the finish() below to the path without a usable config.
            return
        }

        finish()
    }

    /**
     * Runs once per page, from the timer, onDismissed or onError, and decrements the count.
     * Example: 3 becomes 2, so a splash is shown again with count 2.
     */
    override fun finish() {
        // Cleared here as well, so the flag is false however the page closes.
        isShowFlag.set(false)
        val intent: Intent = Intent()
        // The placement id is null when no ad was created.
        intent.putExtra("ad_placement_id", splashAd?.adApi?.getPlacementId())
        setResult(com.belnotra.ads.R.id.show_splash_result, intent)
        super.finish()
        overridePendingTransition(0, 0)
        // With the default count of 0 this becomes -1, so no further splash is requested.
        showSplashCounts--
        if (showSplashCounts > 0) {
            // curActivity points to this page unless a newer splash page has been created since.
            curActivity?.let {
                LeyunAds.showSplashAd(it, showSplashCounts, isHotSplashType)
            }
        }
    }

    override fun onAdClicked(data: AdInfo?) {
        // Sets needIntercept on the shared filter and reports c_Splash; a click does not close the
        // page.
        showSplashFilter.needIntercept.set(true)
        ReportEventFactory.make().onEvent("c_Splash")
    }

    override fun onAdLoaded(data: AdInfo?) {
    }

    override fun onDismissed(data: AdInfo?) {
        isShowFlag.set(false)
        ReportEventFactory.make().onEvent("dm_splash")
        finishIfAlive(this)
    }

    override fun onDisplayed(data: AdInfo?) {
        // Only this callback sets the shared flag to true; every other path clears it.
        isShowFlag.set(true)
        // 记录最后一次的显示时间
        LeyunAdConfSyncManager.lastCallShowSplashAdTime = System.currentTimeMillis()
        ReportEventFactory.make().onEvent("s_Splash")
    }

    override fun onError(adInfo: AdInfo?, error: AdError?) {
        // The event is reported only when both adInfo and error are non-null, using errorAdType
        // when the type is missing; the page closes in every case.
        adInfo?.let { info ->
            error?.let { err ->
                ReportEventFactory.make().onEvent(
                    info.getAdType()?.getAdType() ?: "errorAdType", err.code, err.message, err.cause, err.detail
                )
            }
        }

        isShowFlag.set(false)
        finishIfAlive(this)
    }
}
