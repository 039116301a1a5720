package com.belnotra.core.listener

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Hears the whole process move between foreground and background (ProcessLifecycleOwner).
 */
class AppLifecycleListener : DefaultLifecycleObserver {

    @Volatile
    var registered = false

    @Volatile
    var inBackground = false
        private set

    override fun onStart(owner: LifecycleOwner) {
        inBackground = false
    }

    override fun onStop(owner: LifecycleOwner) {
        inBackground = true
    }

    companion object {
        @JvmStatic
        val lock = Any()

        @JvmStatic
        var instance: AppLifecycleListener? = null
    }
}
