package app.ads.xiaomi

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import app.ads.delay.AdContainerView
import bridge.EventDispatcher
import com.belnotra.ads.AdType
import com.belnotra.ads.LeyunAds
import com.belnotra.core.AndroidApplication
import com.belnotra.core.tool.MapWrapper
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import sdk.AdSdkProvider

/**
 * A BANNER_AD placement through MiAdLoader: the ad SDK stand-in's banner is laid out at the
 * configured edge, and clearBanner takes it down.
 */
@RunWith(RobolectricTestRunner::class)
class XiaomiBannerAdTest {

    @Before
    fun setUp() {
        val core = AdSdkProvider.get().core
        core.start(EventDispatcher(core, 0))
    }

    @Test
    fun bannerIsLaidOutAtTheConfiguredEdgeAndClearBannerRemovesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        LeyunAds.instance.bannerLocation = true
        val options = MapWrapper().put("adType", AdType.BANNER_AD).put("ad_placement_id", "banner_0")
        val container = AdContainerView(activity, options)
        activity.setContentView(container)

        val banner = MiAdLoader().createBannerAdApi(activity, options, container) as XiaomiBannerAd
        banner.loadAd()
        shadowOf(Looper.getMainLooper()).idle()

        // container > full-size frame > banner frame at the top (bannerLocation) holding the SDK view
        val outer = container.getChildAt(0) as FrameLayout
        val inner = outer.getChildAt(0) as FrameLayout
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, (inner.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(1, inner.childCount)
        val events = ShadowLog.getLogsForTag("AdEvent").map { it.msg }
        assertTrue(events.any { it.startsWith("loaded") })
        assertTrue(events.any { it.startsWith("shown") })

        banner.clearBanner()
        assertEquals(0, container.childCount)
    }
}
