/*
 * Exercises IntersAdFactory.S_INSTANCE against the stub server config. Tests pick which
 * interstitial placement ids exist for each type and set ad controls, then drive
 * loadAndShowIntersAd and check the shown item, the ready cache, the failure callback and the
 * reports. The factory is a static singleton, so setUp empties its ready cache on top of
 * AdsFromStart.reset. Results are awaited through AdEvent log prefixes and server reports, with
 * waitFor turning the main looper until each condition holds.
 */
package com.belnotra.ads.factory3

import app.ads.delay.InterstitialAdData
import app.ads.delay.StrategyCallback
import com.belnotra.ads.AdType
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

/**
 * Interstitials from the start: the server's "p_cp" placements, IntersAdFactory.S_INSTANCE as the
 * game calls it, the ad SDK stand-in's interstitial.
 */
@RunWith(RobolectricTestRunner::class)
class IntersAdFactoryTest {

    private var start: AdsFromStart? = null
    private val factory get() = IntersAdFactory.S_INSTANCE

    @Before
    fun setUp() {
        AdsFromStart.reset(factory)
        // AdsFromStart.reset leaves cacheReadyIntersMap alone. Without this, a preloaded
        // interstitial from an earlier test would be taken by the next show.
        factory.cacheReadyIntersMap.clear()
    }

    @After
    fun tearDown() {
        start?.stop()
    }

    private fun events() = ShadowLog.getLogsForTag("AdEvent").map { it.msg }

    /**
     * The ids become the plain "inters" placements. "intersVideo" always gets an empty list, so
     * its entries are dropped, and the native and template lists are empty unless given.
     */
    private fun startWith(vararg ids: String, native: List<String> = emptyList(), template: List<String> = emptyList(),
                          controls: Map<String, String> = emptyMap()) {
        start = AdsFromStart(mapOf("inters" to ids.toList(), "intersVideo" to emptyList(),
                "nativeInters" to native, "nativeTemplateInters" to template), controls)
    }

    /**
     * Records only onFailed, so a test can assert that a show failed or that it never did.
     */
    private class Failed : StrategyCallback(null) {
        var failed = false
        override fun onFailed() {
            failed = true
        }
    }

    @Test
    fun loadAndShowShowsTheInterstitialAndItsEventsReachTrackerAndReporter() {
        startWith("xm_inters_click_close_1", controls = mapOf("intersPLS" to "0"))
        val activity = start!!.activity()
        factory.initFactory(activity, start!!.manager.adChannelGames)
        val callback = Failed()
        // A null type leaves the choice to the factory; only one placement exists here.
        factory.loadAndShowIntersAd(activity, null, callback)
        AdsFromStart.waitFor { events().any { it.startsWith("shown") } }
        val item = factory.getCurInterstitialAd(activity)!!
        assertEquals("xm_inters_click_close_1", item.placementId)
        assertTrue(factory.intersAdIsShow(activity))
        AdsFromStart.waitFor { events().any { it.startsWith("clicked") } }
        AdsFromStart.waitFor { events().any { it.startsWith("closed") } }
        assertFalse(factory.intersAdIsShow(activity))
        // show and close (with the click time) reach the server
        AdsFromStart.waitFor { start!!.reports(2).isNotEmpty() && start!!.reports(3).isNotEmpty() }
        // A close report whose JSON string held a clickTime of -1 would carry no click. The click
        // awaited above must have set a real time.
        assertFalse(start!!.reports(3)[0].toString().contains("clickTime\\\":-1"))
        assertFalse(callback.failed)
    }

    @Test
    fun readyAfterPreloadTheNextShowTakesThePreloadedOneAndASecondCallInsideTheIntervalFails() {
        startWith("xm_inters_1")
        val activity = start!!.activity()
        // Counted before initFactory, because init itself preloads: the "loaded" event below
        // arrives without any show call.
        val loads = start!!.loads("xm_inters_1")
        factory.initFactory(activity, start!!.manager.adChannelGames)
        AdsFromStart.waitFor { events().any { it.startsWith("loaded") } }
        assertTrue(factory.intersAdIsReady(activity, null))
        // single() also asserts that the preload left exactly one ready item for this activity.
        val ready = factory.cacheReadyIntersMap[activity]!!.single()

        factory.loadAndShowIntersAd(activity, null, Failed())
        AdsFromStart.waitFor { events().any { it.startsWith("shown") } }
        assertSame(ready, factory.getCurInterstitialAd(activity))
        assertTrue(factory.cacheReadyIntersMap[activity]!!.isEmpty())
        // The show took the cached item, and exactly one more load was made to refill the cache.
        assertEquals(loads + 1, start!!.loads("xm_inters_1"))
        // "iit" 30 s: not ready, and a second call fails
        assertFalse(factory.intersAdIsReady(activity, null))
        val second = Failed()
        factory.loadAndShowIntersAd(activity, null, second)
        AdsFromStart.waitFor { second.failed }
    }

    /** Native and template interstitials show, the SDK's close ends them, and they show again. */
    @Test
    fun nativeAndTemplateInterstitialsShowCloseAndShowAgain() {
        startWith(native = listOf("xm_nativeInters_close_1"), template = listOf("xm_nativeTemplateInters_close_1"),
                controls = mapOf("intersPLS" to "0", "iit" to "0"))
        val activity = start!!.activity()
        val types = listOf(AdType.NATIVE_INTERS_AD, AdType.NATIVE_TEMPLATE_INTERS_AD)
        // Each type runs twice, so each must show again after its own close. "iit" is set to "0"
        // here, unlike the test above where a second call fails. That makes four shows and four
        // closes, hence the size 4 awaited for both report types.
        for (type in types + types) {
            val callback = Failed()
            factory.loadAndShowIntersAd(activity, type, callback)
            AdsFromStart.waitFor { factory.intersAdIsShow(activity) }
            assertEquals(type, factory.getCurInterstitialAd(activity)!!.adType)
            AdsFromStart.waitFor { !factory.intersAdIsShow(activity) }
            assertFalse(callback.failed)
        }
        AdsFromStart.waitFor { start!!.reports(2).size == 4 && start!!.reports(3).size == 4 }
    }

    @Test
    fun refusedPlacementsOfEachKindEndInOnFailed() {
        startWith("refuse_inters_1", native = listOf("refuse_nativeInters_1"), template = listOf("refuse_nativeTemplateInters_1"),
                controls = mapOf("intersPLS" to "0", "iit" to "0"))
        val activity = start!!.activity()
        // Each kind in turn must reach onFailed, and no show may be logged at any point.
        for (type in listOf(AdType.INTERSTITIAL_AD, AdType.NATIVE_INTERS_AD, AdType.NATIVE_TEMPLATE_INTERS_AD)) {
            val callback = Failed()
            factory.loadAndShowIntersAd(activity, type, callback)
            AdsFromStart.waitFor { callback.failed }
        }
        assertTrue(events().none { it.startsWith("shown") })
    }
}
