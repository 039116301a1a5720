package com.belnotra.ads.factory3

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

/**
 * The ad layers of an activity, made once and found again by tag: slot 1 is a full-screen layer
 * on top of android.R.id.content; slots 2 (native) and 3 (interstitial overlays) are full-screen
 * layers inside it.
 */
object AdContainerFactory {

    @JvmStatic
    fun getOrCreateAdLayout(activity: Activity, slot: Int): ViewGroup? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return null
        val root = content.findViewWithTag<FrameLayout>(TAG + 1) ?: FrameLayout(activity).also {
            it.tag = TAG + 1
            content.addView(it, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
        if (slot <= 1) return root
        return root.findViewWithTag<FrameLayout>(TAG + slot) ?: FrameLayout(activity).also {
            it.tag = TAG + slot
            root.addView(it, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        }
    }

    private const val TAG = "leyun_ad_layout_"
}
