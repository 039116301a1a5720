/*
 * Reads the system ANDROID_ID on each call and hands it back wrapped in a Kotlin Result.
 */
package app.adconfig

import android.provider.Settings
import com.belnotra.core.AndroidApplication

/**
 * 设备标识（系统的 ANDROID_ID）；读不到时为失败。
 */
object IDataCache {
    fun deviceIdByWebView(): Result<String> = runCatching {
        // A null application or a null id throws at !!, and runCatching returns that as a failure.
        Settings.Secure.getString(AndroidApplication.application!!.contentResolver, Settings.Secure.ANDROID_ID)!!
    }
}
