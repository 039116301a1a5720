/*
 * Sends ad state changes and free-text logs to the space-inner endpoint as a JSON map of
 * adSpaceId, logDes and status, each gated by enabled. reportInfo supplies the resolved placement
 * id and OAID and delegates to reportLog. reportAdState builds its own description string. Both
 * set adSpaceId to the OAID with an oaid: prefix and status to 1.
 */
package adreport

import com.google.gson.Gson
import com.belnotra.ads.LeyunAds
import com.belnotra.report.ReportResult
import app.ads.delay.AdPlacementResolver
import http.HttpClient
import java.lang.StringBuilder

/**
 * 空间内上报器：上报广告操作日志和广告状态（adSpaceId + logDes + status）。
 */
class SpaceInnerReporter {
    /**
     * False by default. reportInfo has no check of its own and relies on the one in reportLog.
     */
    var enabled: Boolean = false
    var packageName: String = ""
    var versionCode: String = ""

    /** 上报自定义日志信息 */
    fun reportInfo(info: String) {
        reportLog(AdPlacementResolver.resolveAdConfId(LeyunAds), LeyunAds.getInstance().getOaid(), info)
    }

    /** 上报广告状态 */
    fun reportAdState(userId: String, state: AdStateEvent, adId: String?, adType: String?, isHideAd: Boolean) {
        if (!enabled) return
        // Example: packageName a.b, versionCode 3 and a hidden ad give text starting
        // packageName=a.b,versionCode=3 and ending isHideAd=true. A null adId or adType is written
        // as null.
        val logDes = "packageName=$packageName,versionCode=$versionCode,reportAdState=${state.desc}" +
                ",adId=$adId,adType=$adType,isHideAd=$isHideAd"
        val params = mapOf("adSpaceId" to "oaid:${LeyunAds.getInstance().getOaid()}", "logDes" to logDes, "status" to 1)
        HttpClient.getInstance().post(
            "https://api.example/ad/v1/space_inner_upload",
            Gson().toJson(params),
            ReportResult::class.java,
            ReportCallback(1)
        )
    }

    fun reportLog(userId: String, oaid: String, info: String) {
        if (!enabled) return
        val time = System.currentTimeMillis()
        // The log text is comma-separated key=value pairs in braces, stamped with the current time
        // in milliseconds.
        val sb = StringBuilder()
        sb.append("{packageName=").append(packageName)
            .append(",versionCode=").append(versionCode)
            .append(",curtentTime=").append(time)
            .append(",oaid=").append(oaid)
            .append(",userId=").append(userId)
            .append(",info=").append(info)
            .append("}")
        val params = mapOf("adSpaceId" to "oaid:$oaid", "logDes" to sb.toString(), "status" to 1)
        HttpClient.getInstance().post(
            "https://api.example/ad/v1/space_inner_upload",
            Gson().toJson(params),
            ReportResult::class.java,
            ReportCallback(2)
        )
    }

    companion object {
        /**
         * lazy over a Function0<Any> leaves instance typed as Any, hence the cast below.
         */
        val instance by lazy(ReporterFactory.spaceInnerFactory)

        /** The same instance, typed, for the Java forwarders. */
        @JvmField
        val shared: SpaceInnerReporter = instance as SpaceInnerReporter
    }
}
