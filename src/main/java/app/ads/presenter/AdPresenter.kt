package app.ads.presenter

import app.ads.holders.LayoutHolder

/**
 * A native ad API (adapi.NativeAdHandle) that keeps its state (listener, layout params) in a LayoutHolder.
 */
interface AdPresenter : adapi.NativeAdHandle {
    fun getPresenter(): LayoutHolder
}
