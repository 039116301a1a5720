package util

import android.os.Handler
import android.os.Looper

/**
 * Hands a task to the main thread, so SDK callbacks answer their listeners there and not inside
 * the SDK's own call.
 */
object SubmitTask {

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun submit(task: () -> Unit) {
        mainHandler.post { task() }
    }
}
