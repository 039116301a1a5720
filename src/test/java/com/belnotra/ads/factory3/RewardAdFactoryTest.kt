/*
 * Drives the shared RewardAdFactory singleton through loading and showing reward videos.
 * AdsFromStart supplies an activity, the server's reward placements and a count of SDK loads per
 * placement. Each test resets the factory's shared state, initialises it with the manager's ad
 * channels, then waits on the callback through AdsFromStart.waitFor.
 */
package com.belnotra.ads.factory3

import app.ads.factory.AdCallback
import com.belnotra.core.statistics.ReportEventFactory
import com.umeng.analytics.MobclickAgent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * Reward videos from the start: the server's "p_video" placements, RewardAdFactory.S_INSTANCE as
 * LeyunAds calls it, the ad SDK stand-in's video.
 */
@RunWith(RobolectricTestRunner::class)
class RewardAdFactoryTest {

    /**
     * Held so tearDown can stop whatever the test started; it stays null if a test fails before
     * assigning it.
     */
    private var start: AdsFromStart? = null
    private val factory get() = RewardAdFactory.S_INSTANCE

    @Before
    fun setUp() {
        // The factory is a process-wide singleton. Its cache of ready videos and its watching flag
        // are cleared here so that nothing left by an earlier test is taken from the cache.
        AdsFromStart.reset(factory)
        factory.cacheReadyRewardMap.clear()
        factory.isWatchingVideo.set(false)
    }

    @After
    fun tearDown() {
        start?.stop()
    }

    /**
     * Records which callback ran. rewarded stays null until onReward runs, so a wait can end on
     * either callback and the asserts can tell the two apart.
     */
    private class Result : AdCallback {
        var rewarded: Boolean? = null
        var failed = false
        override fun onReward(rewarded: Boolean) {
            this.rewarded = rewarded
        }

        override fun onFailed() {
            failed = true
        }
    }

    /**
     * Ids of the recorded analytics events that contain Video, in recording order, so the latest
     * two can be compared.
     */
    private fun videoEvents() = MobclickAgent.getEvents().map { it.id }.filter { it.contains("Video") }

    @Test
    fun videoRewardsAndCountsOnePerVideoTheFirstShowTakingThePreloadedOne() {
        start = AdsFromStart(mapOf("reward" to listOf("xm_reward_1")))
        val activity = start!!.activity()
        ReportEventFactory.make().init()
        val loads = start!!.loads("xm_reward_1")
        factory.initFactory(activity, start!!.manager.adChannelGames)
        // initFactory preloads one video for the activity, and the loop starts only once that
        // single cached entry reports loaded.
        AdsFromStart.waitFor { factory.cacheReadyRewardMap[activity]?.single()?.loaded == true }
        // There are two rounds: the first show takes the preloaded video and the second has to
        // load one. n numbers the expected event, v_Video_1 and then v_Video_2.
        for (n in 1..2) {
            val result = Result()
            factory.loadAndroidShowRewardAd(activity, result)
            AdsFromStart.waitFor { result.rewarded != null || result.failed }
            assertEquals(true, result.rewarded)
            assertFalse(factory.isWatchVideo())
            // counted on the SDK pool
            AdsFromStart.waitFor { videoEvents().takeLast(2) == listOf("v_Video_$n", "s_Video") }
        }
        assertEquals(2, ShadowLog.getLogsForTag("AdEvent").count { it.msg.startsWith("shown") })
        // the preloaded video, then one loaded afresh
        assertEquals(loads + 2, start!!.loads("xm_reward_1"))
        // After the second show, no preloaded video is left waiting for this activity.
        assertTrue(factory.cacheReadyRewardMap[activity]!!.isEmpty())
    }

    @Test
    fun refusedLoadFails() {
        start = AdsFromStart(mapOf("reward" to listOf("refuse_reward_1")))
        val activity = start!!.activity()
        factory.initFactory(activity, start!!.manager.adChannelGames)
        val result = Result()
        factory.loadAndroidShowRewardAd(activity, result)
        AdsFromStart.waitFor { result.failed }
        assertNull(result.rewarded)
        // On the failure path the watching flag is cleared as well, and onReward never runs.
        assertFalse(factory.isWatchVideo())
    }

    @Test
    fun noRewardPlacementFails() {
        // With no reward placement configured there is nothing to load, so the show request ends
        // in onFailed.
        start = AdsFromStart(mapOf("reward" to emptyList()))
        val activity = start!!.activity()
        factory.initFactory(activity, start!!.manager.adChannelGames)
        val result = Result()
        factory.loadAndroidShowRewardAd(activity, result)
        AdsFromStart.waitFor { result.failed }
        assertNull(result.rewarded)
    }
}
