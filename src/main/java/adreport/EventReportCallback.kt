package adreport

import android.util.Log
import com.belnotra.core.net.Result
import com.belnotra.report.ReportResult
import http.HttpCallback

/**
 * Answer to one ad_upload post of [reporter]. The event stays marked as sent either way, so a
 * failed report is only logged, not sent again.
 */
class EventReportCallback(private val reporter: AdEventReporter, private val type: AdEventType) : HttpCallback {
    override fun onSuccess(result: Result) {
        val code = (result as? ReportResult)?.code
        Log.d(TAG, "ad_upload ${type.name} of $reporter: code=$code")
    }

    override fun onFailed(error: String) {
        Log.w(TAG, "ad_upload ${type.name} of $reporter failed: $error")
    }

    companion object {
        private const val TAG = "AdEventReporter"
    }
}
