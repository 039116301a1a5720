/*
 * Calls showAdForActivity once a second, after a first one-second wait, until the coroutine is
 * cancelled or the call throws.
 */
package app.ads

import android.app.Activity
import kotlinx.coroutines.delay

// 先等待1000毫秒，之后每隔1000毫秒重复执行一次
suspend fun retryLoadCoroutine(adManager: AdManager, activity: Activity) {
    try {
        delay(1000)

        while (true) {
            adManager.showAdForActivity(activity)
            delay(1000)
        }
    } catch (e: Exception) {
        e.message
    }
}
