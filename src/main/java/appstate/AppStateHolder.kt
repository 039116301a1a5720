package appstate

import android.app.Activity

/**
 * Holds the optional listener told when an ad page (the splash page) is created.
 */
class AppStateHolder {

    var listener: Listener? = null

    fun interface Listener {
        fun onActivityCreated(activity: Activity)
    }

    companion object {
        @JvmField
        val INSTANCE = AppStateHolder()
    }
}
