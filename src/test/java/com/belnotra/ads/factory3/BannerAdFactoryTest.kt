/*
 * Drives BannerAdFactory end to end against a stub server set up through AdsFromStart. Each test
 * rebuilds the config with chosen "banner" placement ids, loads a banner into an activity, then
 * checks placement, removal and reporting by waiting on "AdEvent" log lines and on server reports.
 * The factory is a process-wide lazy singleton, so setUp empties it and resets the banner edge
 * before each test. tearDown stops whatever server the test started.
 */
package com.belnotra.ads.factory3

import android.view.Gravity
import android.widget.FrameLayout
import app.ads.delay.AdContainerView
import app.ads.xiaomi.XiaomiBannerAd
import com.belnotra.ads.LeyunAds
import com.belnotra.ads.R
import com.belnotra.core.component.GameCoreActivity
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import sdk.AdSdkProvider

/**
 * Banners from the start: the server's "p_banner" placements, BannerAdFactory as the game calls
 * it, the ad SDK stand-in's banner in leyun_banner_container.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdFactoryTest {

    /**
     * Stays null until a test builds a start, so tearDown stops a server only when one was
     * started.
     */
    private var start: AdsFromStart? = null
    private val factory get() = BannerAdFactory.instanceLazy.value

    @Before
    fun setUp() {
        // The sandbox keeps statics. Without this, the singleton's configs, work map, last show
        // time and loading flag from an earlier test would carry over into this one.
        AdsFromStart.reset(factory)
        // False puts the banner frame at the bottom, which the first test checks through the
        // frame's gravity.
        LeyunAds.instance.bannerLocation = false
    }

    @After
    fun tearDown() {
        start?.stop()
    }

    /**
     * AdEvent log messages in the order they were logged. Tests match them by prefix, such as
     * "shown", "clicked", "closed" or "error".
     */
    private fun events() = ShadowLog.getLogsForTag("AdEvent").map { it.msg }

    /** Loads the factory's banner from the start; the banner item of the activity. */
    private fun loadBanner(vararg ids: String): Pair<android.app.Activity, AdContainerView> {
        // The empty lists for both native banner types drop those entries, so every banner entry
        // left carries one of the given ids.
        start = AdsFromStart(mapOf("banner" to ids.toList(), "nativeBanner" to emptyList(), "nativeTemplateBanner" to emptyList()))
        val activity = start!!.activity()
        factory.initFactory(activity, start!!.manager.adChannelGames)
        // loadBannerAd is a suspend call, launched in the factory's own scope. waitFor then turns
        // the main looper until the factory records a work item for this activity.
        factory.launch { factory.loadBannerAd(activity) }
        AdsFromStart.waitFor { factory.currentWorkAdMap[activity] != null }
        return activity to factory.currentWorkAdMap[activity] as AdContainerView
    }

    @Test
    fun bannerShowsAtTheConfiguredEdgeReportsAndClearBannerRemovesIt() {
        val (activity, item) = loadBanner("xm_banner_1")
        AdsFromStart.waitFor { events().any { it.startsWith("shown") } }

        val container = activity.findViewById<FrameLayout>(R.id.leyun_banner_container)
        assertEquals(item, container.getChildAt(0))
        // item > full-size frame > banner frame at the bottom (bannerLocation false) holding the SDK view
        val inner = (item.getChildAt(0) as FrameLayout).getChildAt(0) as FrameLayout
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, (inner.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(1, inner.childCount)
        // Event type 2 is the report the interstitial test ties to a show.
        AdsFromStart.waitFor { start!!.reports(2).isNotEmpty() }

        (item.adApi as XiaomiBannerAd).clearBanner()
        assertEquals(0, item.childCount)
    }

    @Test
    fun rotationFromTheGameKeepsOneBannerInItsContainer() {
        // A banner interval of 1 s: the game's automatic rotation loads a banner every turn.
        start = AdsFromStart(controls = mapOf("sbadit" to "1"))
        val game = Robolectric.buildActivity(GameCoreActivity::class.java).setup().get()
        LeyunAds.instance.enterGameShowAd(game, true)
        // The SDK stand-in lives for the whole run: only this test's loads count.
        val before = AdSdkProvider.get().core.loaded.size
        val banners = { AdSdkProvider.get().core.loaded.let { synchronized(it) { it.drop(before).filter { h -> h.placementId == "xm_banner_1" } } } }
        // Three loads of the same placement mean the rotation ran at least twice, yet the
        // container must still hold a single child.
        AdsFromStart.waitFor { banners().size >= 3 }
        assertEquals(1, game.findViewById<FrameLayout>(R.id.new_banner_container).childCount)
        // Each banner but the last is released.
        assertEquals(banners().size - 1, banners().count { it.released })
    }

    @Test
    fun clickReachesTrackerAndTakesTheBannerDown() {
        val (_, item) = loadBanner("xm_banner_click_1")
        AdsFromStart.waitFor { events().any { it.startsWith("clicked") } }
        // A click takes the banner out of its item, leaving it with no children.
        assertEquals(0, item.childCount)
    }

    @Test
    fun closeReachesReporterAndTrackerAndTakesTheBannerDown() {
        val (_, item) = loadBanner("xm_banner_close_1")
        AdsFromStart.waitFor { events().any { it.startsWith("closed") } }
        assertEquals(0, item.childCount)
        AdsFromStart.waitFor { start!!.reports(3).isNotEmpty() }
    }

    @Test
    fun refusedPlacementEndsInTheLoadErrorPath() {
        val (_, item) = loadBanner("refuse_banner_1")
        // A refused placement must log an error, leave the item empty and send a type 1 report. No
        // show may ever be logged.
        AdsFromStart.waitFor { events().any { it.startsWith("error") } }
        assertEquals(0, item.childCount)
        AdsFromStart.waitFor { start!!.reports(1).isNotEmpty() }
        assertTrue(events().none { it.startsWith("shown") })
    }
}
