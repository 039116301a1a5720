package app.ads.view

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.delay.NativeAdData
import bridge.EventDispatcher
import com.belnotra.ads.AdType
import com.belnotra.ads.R
import com.belnotra.core.AndroidApplication
import com.belnotra.core.tool.MapWrapper
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.AdSdkProvider

/**
 * A NATIVE_AD placement through MiAdLoader: NativeAdView binds native_v21 in its frame, the ad SDK
 * stand-in's native ad shows in native_ad_container, and native_close takes it down.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdViewTest {

    @Before
    fun setUp() {
        val core = AdSdkProvider.get().core
        core.start(EventDispatcher(core, 0))
    }

    @Test
    fun nativeAdViewBindsAndShowsTheSdkAdThenClosesOnItsCloseButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val options = MapWrapper().put("adType", AdType.NATIVE_AD).put("ad_placement_id", "native_0")
        val view = MiAdLoader().createNativeAdApi(activity, options, NativeAdData(activity, options)) as NativeAdView

        view.loadAd()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(view.isShowing())
        val frame = view.containerRef.value as FrameLayout
        assertEquals(1, frame.findViewById<ViewGroup>(R.id.native_ad_container).childCount)

        frame.findViewById<View>(R.id.native_close).performClick()
        assertFalse(view.isShowing())
        assertNull(frame.parent)
    }
}
