/*
 * Covers NativeAdFactory and NativeAdExFactory, both static singletons reset before each test,
 * plus MiAdLoader's float icon path. Each test builds the server config with at most one placement
 * per native kind, inits a factory for an activity and calls loadAndShowNativeAd with explicit
 * layout params. It then reads back the frame that the ad view holds in containerRef to check
 * params, scale, alpha and visibility. Outcomes arrive through the Closed callback, AdEvent log
 * prefixes and server reports, which waitFor polls while turning the main looper.
 */
package com.belnotra.ads.factory3

import android.app.Activity
import android.widget.FrameLayout
import app.ads.delay.NativeAdData
import app.ads.delay.SelfRenderAdData
import app.ads.provider.FeedAdApi
import app.ads.factory.AdCloseCallback
import app.ads.view.NativeAdView
import com.belnotra.ads.AdStyle
import com.belnotra.ads.AdType
import com.belnotra.ads.R
import com.belnotra.core.tool.MapWrapper
import com.belnotra.xiaomiAdapter.ad.MiAdLoader
import nativead.FloatIconAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import template.AdLoadTask

/**
 * Native ads from the start: the server's "p_express" placements, NativeAdFactory /
 * NativeAdExFactory as the game calls them, the ad SDK stand-in's native ad at the caller's
 * layout params.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdFactoryTest {

    private var start: AdsFromStart? = null

    @Before
    fun setUp() {
        // Both factories are reset, since tests of either one would otherwise inherit the other's
        // leftover config and work items.
        AdsFromStart.reset(NativeAdFactory.S_INSTANCE)
        AdsFromStart.reset(NativeAdExFactory.S_INSTANCE)
    }

    @After
    fun tearDown() {
        start?.stop()
    }

    /**
     * Two flags, one per AdCloseCallback method. Tests wait on one flag and assert the other stays
     * false.
     */
    private class Closed : AdCloseCallback {
        var closed = false
        var failed = false
        override fun onClosed() {
            closed = true
        }

        override fun onFailed() {
            failed = true
        }
    }

    private fun events() = ShadowLog.getLogsForTag("AdEvent").map { it.msg }

    /**
     * listOfNotNull turns a null id into an empty list, which drops every entry of that type. Icon
     * and float entries are always dropped.
     */
    private fun startWith(native: String?, template: String?, ex: String?, controls: Map<String, String> = emptyMap()) {
        start = AdsFromStart(mapOf("native" to listOfNotNull(native), "nativeTemplate" to listOfNotNull(template),
                "nativeEx" to listOfNotNull(ex), "nativeIcon" to emptyList(), "nativeFloat" to emptyList()), controls)
    }

    /** Starts with the given placements, inits NativeAdFactory as the game does and asks it for a native ad. */
    private fun showNative(native: String?, template: String?, controls: Map<String, String> = emptyMap(), adScale: Float = 1.0f): Pair<Activity, Closed> {
        startWith(native, template, null, controls)
        val activity = start!!.activity()
        NativeAdFactory.S_INSTANCE.initFactory(activity, start!!.manager.adChannelGames)
        val callback = Closed()
        // adScale defaults to 1.0f; the scale test passes 0.5f.
        NativeAdFactory.S_INSTANCE.loadAndShowNativeAd(activity, FrameLayout.LayoutParams(300, 200), 0, callback, adScale)
        return activity to callback
    }

    @Test
    fun nativeShowsAtTheCallersParamsAndCloseNativeAdRemovesItAndFiresTheCallback() {
        startWith("xm_native_1", null, null, mapOf("expressPLS" to "0"))
        val activity = start!!.activity()
        val factory = NativeAdFactory.S_INSTANCE
        factory.initFactory(activity, start!!.manager.adChannelGames)
        val params = FrameLayout.LayoutParams(300, 200)
        val callback = Closed()
        factory.loadAndShowNativeAd(activity, params, 0, callback)
        AdsFromStart.waitFor { factory.nativeIsShow(activity) }

        // For a plain native placement, the work item is a NativeAdData whose adApi is a
        // NativeAdView. Its containerRef holds the frame that received the caller's params.
        val frame = ((factory.currentWorkAdMap[activity] as NativeAdData).adApi as NativeAdView).containerRef.value as FrameLayout
        // assertSame: the frame holds the caller's own LayoutParams object.
        assertSame(params, frame.layoutParams)
        assertEquals(1.0f, frame.scaleX)
        assertEquals(1, frame.findViewById<android.view.ViewGroup>(R.id.native_ad_container).childCount)

        // closeNativeAd must fire onClosed, empty the frame and set it to GONE. A type 3 report
        // reaches the server afterwards.
        factory.closeNativeAd(activity)
        AdsFromStart.waitFor { callback.closed }
        assertFalse(factory.nativeIsShow(activity))
        assertEquals(0, frame.childCount)
        assertEquals(android.view.View.GONE, frame.visibility)
        assertFalse(callback.failed)
        AdsFromStart.waitFor { start!!.reports(3).isNotEmpty() }
    }

    @Test
    fun preloadShowsNothingAndTheNextShowTakesThePreloadedNative() {
        startWith("xm_native_1", null, null)
        val activity = start!!.activity()
        val factory = NativeAdFactory.S_INSTANCE
        // Counted before initFactory, since init preloads one native ad.
        val loads = start!!.loads("xm_native_1")
        factory.initFactory(activity, start!!.manager.adChannelGames)
        AdsFromStart.waitFor { events().any { it.startsWith("loaded") } }
        val ready = factory.cacheReadyNativeMap[activity]!!.single()
        // A preload alone logs "loaded" but never "shown".
        assertTrue(events().none { it.startsWith("shown") })

        factory.loadAndShowNativeAd(activity, FrameLayout.LayoutParams(300, 200), 0, Closed())
        AdsFromStart.waitFor { factory.nativeIsShow(activity) }
        // The show reuses the cached NativeAdData instead of building a new one. The cache is then
        // empty, and one more load refills it.
        assertSame(ready, factory.currentWorkAdMap[activity])
        assertTrue(factory.cacheReadyNativeMap[activity]!!.isEmpty())
        assertEquals(loads + 1, start!!.loads("xm_native_1"))
    }

    @Test
    fun nativeShowsAtTheCallersScale() {
        val (activity, _) = showNative("xm_native_1", null, adScale = 0.5f)
        val factory = NativeAdFactory.S_INSTANCE
        AdsFromStart.waitFor { factory.nativeIsShow(activity) }
        val frame = ((factory.currentWorkAdMap[activity] as NativeAdData).adApi as NativeAdView).containerRef.value as FrameLayout
        // The caller's scale goes to both axes of the frame.
        assertEquals(0.5f, frame.scaleX)
        assertEquals(0.5f, frame.scaleY)
    }

    @Test
    fun templateShowsAndCloseNativeAdTakesItDownWithACloseReport() {
        val (activity, callback) = showNative(null, "xm_nativeTemplate_1")
        val factory = NativeAdFactory.S_INSTANCE
        AdsFromStart.waitFor { factory.nativeIsShow(activity) }
        assertTrue(events().any { it.startsWith("shown") })

        factory.closeNativeAd(activity)
        AdsFromStart.waitFor { callback.closed }
        assertFalse(factory.nativeIsShow(activity))
        // A template placement's adApi is an AdLoadTask. The work map still holds it after the
        // close, so its frame can be read and must be GONE.
        val template = (factory.currentWorkAdMap[activity] as NativeAdData).adApi as AdLoadTask
        assertEquals(android.view.View.GONE, (template.containerRef.value as FrameLayout).visibility)
        AdsFromStart.waitFor { start!!.reports(3).isNotEmpty() }
        assertFalse(callback.failed)
    }

    @Test
    fun refusedTemplateReachesTheFailureCallback() {
        val (_, callback) = showNative(null, "refuse_nativeTemplate_1")
        // The refused template must end in onFailed, not in a show.
        AdsFromStart.waitFor { callback.failed }
    }

    @Test
    fun nativeExShowsWithTheCallersVisibilityAndAlpha() {
        startWith(null, null, "xm_nativeEx_1")
        val activity = start!!.activity()
        val factory = NativeAdExFactory.S_INSTANCE
        factory.initFactory(activity, start!!.manager.adChannelGames)
        val callback = Closed()
        // View.INVISIBLE and 0.5f sit where the NativeAdFactory calls pass 0 and adScale. The
        // asserts below show that NativeAdExFactory applies them as visibility and alpha and
        // leaves scaleX at 1.0.
        factory.loadAndShowNativeAd(activity, FrameLayout.LayoutParams(300, 200), android.view.View.INVISIBLE, callback, 0.5f)
        // Either outcome ends the wait, so a failure is caught at once by the assert below instead
        // of running out the ten seconds.
        AdsFromStart.waitFor { events().any { it.startsWith("shown") } || callback.failed }
        val frame = ((factory.currentWorkAdMap[activity] as NativeAdData).adApi as NativeAdView).containerRef.value as FrameLayout
        assertEquals(android.view.View.INVISIBLE, frame.visibility)
        assertEquals(0.5f, frame.alpha)
        assertEquals(1.0f, frame.scaleX)
        assertFalse(callback.failed)
    }

    @Test
    fun nativeExFallsBackToTheSyncedConfigWhenTheServerIsGone() {
        startWith(null, null, "xm_nativeEx_1")
        val activity = start!!.activity()
        val factory = NativeAdExFactory.S_INSTANCE
        // Nulling start keeps tearDown from stopping the server a second time. The sync manager
        // still holds the config synced in the AdsFromStart constructor.
        start!!.stop()
        start = null
        factory.initFactory(activity, AdsFromStart.syncManager().adChannelGames)
        // With no server, the factory must pick its target config from the already synced data.
        AdsFromStart.waitFor { factory.targetAdConfSWA != null }
        val callback = Closed()
        factory.loadAndShowNativeAd(activity, FrameLayout.LayoutParams(300, 200), 0, callback)
        // Either outcome ends the wait; the assert then demands that the show did not fail.
        AdsFromStart.waitFor { factory.nativeIsShow(activity) || callback.failed }
        assertFalse(callback.failed)
    }

    @Test
    fun nativesSwitchedOffFail() {
        // With "nativeSwitch" set to "0", the show must end in onFailed and nothing may show.
        val (activity, callback) = showNative("xm_native_1", null, mapOf("nativeSwitch" to "0"))
        val factory = NativeAdFactory.S_INSTANCE
        AdsFromStart.waitFor { callback.failed }
        assertFalse(factory.nativeIsShow(activity))
    }

    /**
     * The float icon has no caller in the program (no factory or item asks for "nativeFloat"):
     * the adapter's own call, as the ad layer would make it.
     */
    @Test
    fun floatIconOfANativeFloatStyleShowsInSlotOneAndOtherStylesGetTheFeedApi() {
        // No native placements at all: the icon below is built straight from the params map, not
        // from the synced config.
        startWith(null, null, null)
        val activity = start!!.activity()
        val params = MapWrapper.create().put("ad_placement_id", "xm_nativeFloat_1")
                .put("adType", AdType.NATIVE_FLOAT_AD).put("adStyle", AdStyle.MULTI_STYLE)
        // With NATIVE_FLOAT_AD and MULTI_STYLE, the loader returns a FloatIconAd, which shows
        // through loadAd alone.
        val icon = MiAdLoader().createFloatIconAdApi(activity, params, SelfRenderAdData(activity, params)) as FloatIconAd
        icon.loadAd()
        AdsFromStart.waitFor { icon.isShowing() }
        assertEquals(android.view.View.VISIBLE, (icon.containerHolder.value as FrameLayout).visibility)
        assertTrue(events().any { it.startsWith("shown FloatIconAd") })

        // The same params with style V50 make the loader return a plain FeedAdApi instead.
        params.put("adStyle", AdStyle.V50)
        assertTrue(MiAdLoader().createFloatIconAdApi(activity, params, SelfRenderAdData(activity, params)) is FeedAdApi)
    }
}
