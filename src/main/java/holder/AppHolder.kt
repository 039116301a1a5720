package holder

import android.app.Activity

/**
 * App-wide holder; activityListener, when set, is told of each consent screen that opens.
 */
class AppHolder {

    interface ActivityListener {
        fun attach(activity: Activity)
    }

    var activityListener: ActivityListener? = null

    companion object {
        @JvmStatic
        val instance = AppHolder()
    }
}
