/*
 * Builds and posts JSON reports for one ad instance across its load, show and close stages. Each
 * public report method stamps its own time field and packs placement data and the OAID into a
 * stage-specific info object. It serializes that object with Gson and hands it to sendReport.
 * sendReport checks the switch read at construction, lets each event type through at most once,
 * wraps the stage JSON in an AdReportInfo envelope with the device and app identity gathered in
 * init, and posts it. recordClick changes only state that the later close report reads.
 */
package adreport

import android.os.Build
import ads.AdError
import com.google.gson.Gson
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.adTools.conf.PlacementInfo
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import com.belnotra.core.AndroidApplication
import com.belnotra.report.AdCloseInfo
import com.belnotra.report.AdLoadInfo
import com.belnotra.report.AdReportInfo
import com.belnotra.report.AdShowInfo
import com.belnotra.report.ReportResult
import device.DeviceUtils
import app.ads.delay.AdPlacementResolver
import http.HttpClient
import bridge.SdkBridge
import util.AppUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 广告事件上报器：管理单个广告实例的加载、展示、关闭三阶段上报。
 * 每种事件只上报一次。
 */
class AdEventReporter(
    private val isHideAd: Boolean,
    private val placementInfo: PlacementInfo?
) {
    /**
     * Per-type sent flags, all false at construction. sendReport flips one to true the first time
     * that type gets past the switch, and every later report of that type is dropped.
     */
    private val reportedStates = linkedMapOf(
        AdEventType.LOAD to false,
        AdEventType.SHOW to false,
        AdEventType.CLOSE to false
    )
    /**
     * Construction time is the baseline for the load latency in both load reports.
     */
    private val createTime = System.currentTimeMillis()
    private var loadTime = 0L
    private var showTime = 0L
    private var closeTime = 0L
    private var showCount = 0
    private var packageName = ""
    private var versionName: String? = ""
    private var deviceInfo = ""
    private var appId = ""
    private var channelId = ""
    /**
     * -1 means no click yet. recordClick stores only the first click time, and the close report
     * sends whatever is here.
     */
    private var clickTime: Long = -1
    /**
     * Read once per instance, so a later change to the remote switch does not affect reporters
     * already built. While it is off, no event is sent or marked.
     */
    private val reportEnabled: Boolean = LeyunAdConfSyncManager.getInstance()
        .readAdControlByCode("reportAdInfoSwitch", 0) == 1

    init {
        packageName = AndroidApplication.getApplication().packageName
        // If the package lookup throws, the version falls back to 1.0.0. A lookup that succeeds
        // returns its versionName as is.
        versionName = runCatching {
            AndroidApplication.getApplication().packageManager
                .getPackageInfo(packageName, 1).versionName
        }.getOrDefault("1.0.0")
        appId = LeyunAdConfSyncManager.getInstance().readPlatformConfWithKey("APP_ID", "")
        channelId = LeyunAdConfSyncManager.getInstance().readPlatformConfWithKey("CHANNEL_ID", "")
        deviceInfo = DeviceUtils.getInstance().getDeviceInfo()
    }

    /** 上报广告加载失败 */
    fun reportLoad(e: AdError?) {
        // Shares the LOAD flag with reportLoaded, so only the first of the two calls is sent.
        // Latency is loadTime - createTime: created at 1000 ms and loaded at 3500 ms gives 2500.
        loadTime = System.currentTimeMillis()
        val info = AdLoadInfo(
            loadTime,
            LeyunAds.getInstance().getOaid(),
            placementInfo?.placementName,
            placementInfo?.sdkPlacement,
            placementInfo?.sdkPlacementId,
            formatTime(createTime),
            formatTime(loadTime),
            loadTime - createTime,
            e?.code,
            e?.message,
            e?.domain,
            e?.reason
        )
        sendReport(AdEventType.LOAD, Gson().toJson(info))
    }

    /** 上报加载结果（无错误信息） */
    fun reportLoaded() {
        // Unlike reportLoad, no error is attached: code 0 and empty strings fill the error fields.
        loadTime = System.currentTimeMillis()
        val info = AdLoadInfo(
            loadTime,
            LeyunAds.getInstance().getOaid(),
            placementInfo?.placementName,
            placementInfo?.sdkPlacement,
            placementInfo?.sdkPlacementId,
            formatTime(createTime),
            formatTime(loadTime),
            loadTime - createTime,
            0,
            "",
            "",
            ""
        )
        sendReport(AdEventType.LOAD, Gson().toJson(info))
    }

    /** 上报展示失败 */
    fun reportShow(e: AdError?) {
        closeTime = System.currentTimeMillis()
        // The video flag comes from SdkBridge only when its state is 2; in any other state it is
        // false.
        val isVideos = if (SdkBridge.state == 2) SdkBridge.invoke(1982252820) as Boolean else false
        val info = AdShowInfo(
            closeTime,
            LeyunAds.getInstance().getOaid(),
            placementInfo?.placementName,
            placementInfo?.sdkPlacement,
            placementInfo?.sdkPlacementId,
            -1.0,
            "",
            "",
            e?.code,
            e?.message,
            e?.domain,
            e?.reason,
            if (isHideAd) 1 else 0,
            isVideos
        )
        // Shares the SHOW flag with reportShown, so whichever runs first is the only one
        // sent.
        sendReport(AdEventType.SHOW, Gson().toJson(info))
    }

    /** 上报展示成功 */
    fun reportShown(ecpm: Double) {
        // The success time is kept in showTime so reportClose can compute how long the ad was on
        // screen.
        showTime = System.currentTimeMillis()
        val isVideos = if (SdkBridge.state == 2) SdkBridge.invoke(1982252820) as Boolean else false
        val info = AdShowInfo(
            showTime,
            LeyunAds.getInstance().getOaid(),
            placementInfo?.placementName,
            placementInfo?.sdkPlacement,
            placementInfo?.sdkPlacementId,
            ecpm,
            "",
            "",
            0,
            "",
            "",
            "",
            if (isHideAd) 1 else 0,
            isVideos
        )
        sendReport(AdEventType.SHOW, Gson().toJson(info))
    }

    /** 上报关闭（含点击时间记录） */
    fun reportClose(ecpm: Double) {
        closeTime = System.currentTimeMillis()
        // If no successful show was recorded, showTime is still 0: no show time and no duration.
        val duration = if (showTime > 0) closeTime - showTime else 0L
        val info = AdCloseInfo(
            closeTime,
            LeyunAds.getInstance().getOaid(),
            placementInfo?.placementName,
            placementInfo?.sdkPlacement,
            placementInfo?.sdkPlacementId,
            ecpm,
            "",
            "",
            if (showTime > 0) formatTime(showTime) else "",
            formatTime(closeTime),
            duration,
            if (isHideAd) 1 else 0,
            showCount,
            clickTime
        )
        sendReport(AdEventType.CLOSE, Gson().toJson(info))
    }

    /** 记录一次点击 */
    fun recordClick() {
        // Only the first click sets clickTime, while showCount grows on every call and goes out
        // with the close report.
        if (clickTime <= 0) clickTime = System.currentTimeMillis()
        showCount++
    }

    private fun sendReport(type: AdEventType, json: String?) {
        if (!reportEnabled) return
        val sent = reportedStates[type]
        if (sent == true) {
            return
        }
        // The flag is set before the envelope is built and posted, so a second report of the same
        // type is dropped even while the first post is in flight.
        reportedStates[type] = true
        val time = System.currentTimeMillis()
        // The envelope carries its own send time and a freshly resolved placement id and OAID, not
        // values cached at construction.
        val placementId = AdPlacementResolver.resolveAdConfId(LeyunAds)
        val oaid = LeyunAds.getInstance().getOaid()
        val info = AdReportInfo(
            time,
            placementId,
            "",
            oaid,
            "",
            AppUtils.getAppInfo().imei,
            android.os.Build.VERSION.SDK_INT.toString(),
            "",
            "",
            "",
            "",
            AppUtils.getAppInfo().brand,
            AppUtils.getAppInfo().model,
            AppUtils.getAppInfo().osName,
            packageName,
            deviceInfo,
            versionName,
            versionName,
            appId,
            "",
            channelId,
            type.code,
            json
        )
        val res = Gson().toJson(info)
        HttpClient.getInstance()
            .post<ReportResult>("https://api.example/report/v1/ad/ad_upload", res, ReportResult::class.java, EventReportCallback(this, type))
    }

    companion object {
        /**
         * A new SimpleDateFormat is made on each call, using the default locale and time zone, so
         * times are device-local wall clock.
         */
        private fun formatTime(t: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(t))
    }
}
