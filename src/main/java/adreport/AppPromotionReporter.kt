package adreport

import com.google.gson.Gson
import com.belnotra.report.AppPromotionReportResult
import http.HttpClient
import util.AppUtils

/**
 * 应用推广数据上报器：上报推广数据（pkg + type），开关关闭时不上报。
 */
class AppPromotionReporter {
    var enabled: Boolean = false
    var label: String = ""

    fun reportPromotion(pkg: String, info: PromotionInfo) {
        // Off by default, so nothing is sent until a caller sets enabled.
        if (!enabled) return
        val params = mapOf("pkg" to pkg, "type" to info.type)
        HttpClient.getInstance().post(
            "https://api.example/report/v1/ad/app_promotion_upload",
            Gson().toJson(params),
            AppPromotionReportResult::class.java,
            ReportCallback(0)
        )
    }

    companion object {
        /**
         * Created on first access through promotionFactory.
         */
        val instance by lazy(ReporterFactory.promotionFactory)
    }
}
