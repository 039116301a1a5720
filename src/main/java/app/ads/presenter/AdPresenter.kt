package app.ads.presenter

import app.ads.holders.LayoutHolder

/**
 * A native ad API (adapi.NativeAd) that keeps its state (listener, layout params) in a LayoutHolder.
 */
interface AdPresenter : adapi.NativeAd {
    fun getPresenter(): LayoutHolder
}
