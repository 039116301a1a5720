package app.ads.render

import android.view.View
import app.ads.view.AdEventCallback
import template.AdViewHolder

/**
 * Waits for a template banner's container to be attached, then lays the loaded ad out
 * (AdEventCallback.execute removes this watcher and runs DeferredAction type 5).
 */
class AttachStateWatcher(@JvmField val adTask: AdViewHolder) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        AdEventCallback(this, 12).execute()
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}
