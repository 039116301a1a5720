package ads.internal

import android.view.View
import android.view.ViewGroup

/**
 * The show-event forwarders' fallback after a show error: empties and hides the ad container.
 */
class ContainerCleaner(private val container: ViewGroup?) {

    fun invoke() {
        container?.removeAllViews()
        container?.visibility = View.GONE
    }
}
