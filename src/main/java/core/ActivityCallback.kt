package core

import android.app.Activity

/**
 * Hot-start listener kept in ActivityLifecycleTracker.pendingTasks: told when the app goes to the
 * background (isBackground true) or comes back.
 */
fun interface ActivityCallback {
    fun onActivityStateChanged(activity: Activity, isBackground: Boolean)
}
