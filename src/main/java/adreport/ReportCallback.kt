package adreport

import android.util.Log
import com.belnotra.core.net.Result
import http.HttpCallback

/**
 * Answer to a promotion (kind 0), ad state (1) or log (2) report; the result is only logged.
 */
class ReportCallback(private val kind: Int) : HttpCallback {
    override fun onSuccess(result: Result) {
        Log.d(TAG, "report $kind: $result")
    }

    override fun onFailed(error: String) {
        Log.w(TAG, "report $kind failed: $error")
    }

    companion object {
        private const val TAG = "ReportCallback"
    }
}
