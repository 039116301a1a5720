package app.ads

import android.app.Activity
import android.os.Looper
import com.belnotra.ads.AdType
import com.belnotra.ads.adTools.manager.SeAdConf
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdConfType
import com.belnotra.ads.manager.AdConsumeWeights
import com.belnotra.core.component.GameFromStart
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import device.ActivityHolder
import http.HttpFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.AdSdkProvider
import server.StubServer
import java.nio.file.Paths

/**
 * The show gate: a show through AdManager with the server's config, the interval, the synced max
 * show count from the start, kept across a restart in "SL_AdMaxControl", the game-entry ads, and
 * the retry of a failed show.
 * AdManager and its gate are process-wide, so each test starts from the counts it finds.
 */
@RunWith(RobolectricTestRunner::class)
class ShowGateTest {

    private var server: StubServer? = null
    private var game: GameFromStart? = null

    @After
    fun stop() {
        server?.stop()
        game?.stop()
        System.clearProperty(HttpFactory.SERVER_PROPERTY)
    }

    /** Starts the stand-in server on [edit]ed data. */
    private fun serve(edit: (JsonObject) -> Unit) {
        server?.stop()
        val data = StubServer.readData(Paths.get("stubs/server/data.json"))
        edit(data)
        server = StubServer(data, null).start(0)
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server!!.port())
    }

    /** Starts the stand-in server on [edit]ed data and syncs the ad config from it. */
    private fun startServer(edit: (JsonObject) -> Unit = {}): Activity {
        serve(edit)
        runBlocking { AdConsumeWeights.getSyncManager().startSync(RuntimeEnvironment.getApplication(), AdConfType.ML) }
        return Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun idleUntil(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * The program's start on the stand-in server with the ad [controls] set: consent agreed, the
     * game activity, login, and the config sync the login starts, until AdInitCallback has started
     * the ad schedule.
     */
    private fun enterGame(controls: Map<String, String>): Activity {
        game?.stop()
        ActivityHolder.getAutoAdJob().started = false
        game = GameFromStart { json ->
            JsonParser.parseString(json).asJsonObject.also { data ->
                arraysNamed(data, "adControl").forEach { list ->
                    list.asList().removeIf { it.asJsonObject.get("code").asString in controls }
                    controls.forEach { (code, value) -> list.add(JsonObject().apply { addProperty("code", code); addProperty("value", value) }) }
                }
            }.toString()
        }
        assertTrue(idleUntil { ActivityHolder.getAutoAdJob().started })
        return game!!.game.get()
    }

    /** Every JSON object in [element] that holds [key] as an array. */
    private fun arraysNamed(element: JsonElement, key: String): List<JsonArray> = when {
        element.isJsonObject -> element.asJsonObject.entrySet().flatMap { (k, v) ->
            if (k == key && v.isJsonArray) listOf(v.asJsonArray) else arraysNamed(v, key)
        }
        element.isJsonArray -> element.asJsonArray.flatMap { arraysNamed(it, key) }
        else -> emptyList()
    }

    /** The first foreground request waits one full interval ("siadit" 40 s): start past it. */
    private fun pastInterval(manager: AdManager, adType: String = "inters") {
        manager.frequencyController.getAdState(adType).lst = System.currentTimeMillis() - 60_000L
    }

    private fun channel(id: String) = AdChannelGameDTO().apply { setId(id); setAdType("inters") }

    private fun gate(showLimit: Int) = AdFrequencyController().apply {
        adMaxControlConf = SeAdConf()
        showCounts[AdType.P_INTERS] = showLimit
        clickCounts[AdType.P_INTERS] = Int.MAX_VALUE
    }

    /** The loader stand-in of the gate's callback: the ad shows at once (AdCallback.show()). */
    private val showsAtOnce = AdResultCallbackAdapter({ _, _, _, _, runner -> runner.recordShow() }, 0)

    @Test
    fun showThroughManagerPassesTheGateAndCounts() {
        val activity = startServer()
        val manager = util.AppUtils.getAdManager()
        pastInterval(manager)
        val before = manager.frequencyController.getAdState("inters").scs

        val result = runBlocking { manager.showInterstitialAd(activity, false) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AdLoadResult.SUCCESS, result)
        assertTrue(AdSdkProvider.get().core.loaded.any { it.placementId.startsWith("xm_inters_") })
        assertEquals(before + 1, manager.frequencyController.getAdState("inters").scs)
        // A second show inside the interval is held back.
        assertEquals(AdLoadResult.BLOCK, runBlocking { manager.showInterstitialAd(activity, false) })
    }

    @Test
    fun intervalHoldsTheSecondShow() {
        val gate = gate(Int.MAX_VALUE)
        runBlocking {
            // The first request starts the timer.
            assertEquals(AdLoadResult.BLOCK, gate.tryShowAd("inters", 40_000L, { channel("a") }, showsAtOnce, false, 1_000L))
            assertEquals(AdLoadResult.SUCCESS, gate.tryShowAd("inters", 40_000L, { channel("a") }, showsAtOnce, false, 41_000L))
            assertEquals(AdLoadResult.BLOCK, gate.tryShowAd("inters", 40_000L, { channel("a") }, showsAtOnce, false, 42_000L))
            // An interval of 0 (the server's "sradit" 0 for reward video) is not a valid time.
            assertEquals(AdLoadResult.INVALID_TIME, gate.tryShowAd("reward", 0L, { channel("a") }, showsAtOnce, false, 90_000L))
        }
        assertEquals(1, gate.getAdState("inters").scs)
    }

    @Test
    fun clicksOnMisjudgedChannelsCountUpToTheClickLimit() {
        val gate = gate(Int.MAX_VALUE).apply { clickCounts[AdType.P_INTERS] = 0 }
        val misjudged = Gson().fromJson("{\"id\":\"a\",\"adType\":\"inters\",\"misjudge\":1}", AdChannelGameDTO::class.java)
        // The loader stand-in of the gate's callback: the ad is clicked (AdCallback.onClick()).
        val clicked = AdResultCallbackAdapter({ _, _, _, _, runner -> runner.recordClick() }, 0)
        runBlocking {
            gate.tryShowAd("inters", 1_000L, { misjudged }, clicked, false, 1_000L)
            assertEquals(AdLoadResult.SUCCESS, gate.tryShowAd("inters", 1_000L, { misjudged }, clicked, false, 3_000L))
            assertEquals(AdLoadResult.MAX_CLICK, gate.tryShowAd("inters", 1_000L, { misjudged }, clicked, false, 6_000L))
        }
        assertEquals(1, gate.getAdState("inters").ccs)
        assertEquals(0, gate.getAdState("inters").scs)
    }

    @Test
    fun syncedMaxShowHoldsFromTheStartAndSurvivesRestart() {
        val manager = util.AppUtils.getAdManager()
        // A new user's counts (the gate outlives the tests).
        listOf("inters", "banner").forEach { manager.frequencyController.getAdState(it).scs = 0 }
        // The server caps interstitial shows at 1 and banner shows at 0; the gate passes while the
        // count is at most the cap. The game-entry interstitial (egsads 1) counts as the first.
        val activity = enterGame(mapOf("amesc_P_INTERS" to "1", "amesc_P_BANNER" to "0"))
        try {
            pastInterval(manager)
            assertEquals(AdLoadResult.SUCCESS, runBlocking { manager.showInterstitialAd(activity, false) })
            shadowOf(Looper.getMainLooper()).idle()
            pastInterval(manager)
            assertEquals(AdLoadResult.MAX_SHOW, runBlocking { manager.showInterstitialAd(activity, false) })
            pastInterval(manager, "banner")
            assertEquals(AdLoadResult.SUCCESS, runBlocking { manager.showBannerAd2(activity, false) })
            assertTrue(idleUntil { manager.frequencyController.getAdState("banner").scs == 1 })
            pastInterval(manager, "banner")
            assertEquals(AdLoadResult.MAX_SHOW, runBlocking { manager.showBannerAd2(activity, false) })

            // A restart reads the state back from "SL_AdMaxControl".
            val restarted = AdFrequencyController().apply {
                adMaxControlConf = AdManager.readAdMaxControlConf()
                showCounts[AdType.P_INTERS] = 1
            }
            assertEquals(2, restarted.getAdState("inters").scs)
            assertEquals(AdLoadResult.MAX_SHOW, runBlocking {
                restarted.tryShowAd("inters", 1_000L, { channel("a") }, showsAtOnce, false, System.currentTimeMillis() + 60_000L)
            })
        } finally {
            // The gate outlives the test: lift the caps for the others.
            manager.frequencyController.showCounts[AdType.P_INTERS] = Int.MAX_VALUE
            manager.frequencyController.showCounts[AdType.P_BANNER] = Int.MAX_VALUE
        }
    }

    @Test
    fun gameEntryShowsTheInterstitialAndRewardVideoOnlyWithEgsads1() {
        val gate = util.AppUtils.getAdManager().frequencyController
        val shows = { listOf(gate.getAdState("inters").scs, gate.getAdState("reward").scs) }
        for (egsads in listOf("0", "1")) {
            val before = shows()
            enterGame(mapOf("egsads" to egsads))
            val expected = before.map { if (egsads == "1") it + 1 else it }
            idleUntil { shows() == expected }
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(egsads, expected, shows())
        }
    }

    @Test
    fun failedShowRetriesWithTheCachedAd() {
        // The first interstitial channel is refused by the SDK stand-in and always picked first
        // (weight 1 against 0); the other one is left in the cache for the retry.
        val activity = startServer { data ->
            arraysNamed(data, "adChannelGame").forEach { channels ->
                val inters = channels.map { it.asJsonObject }.filter { it.get("adType").asString == "inters" }
                if (inters.size == 2) {
                    inters[0].addProperty("id", "refuse_inters_1")
                    inters[0].addProperty("weight", 1)
                    inters[1].addProperty("weight", 0)
                }
            }
        }
        val manager = util.AppUtils.getAdManager()
        pastInterval(manager)
        val before = manager.frequencyController.getAdState("inters").scs
        val loadedBefore = AdSdkProvider.get().core.loaded.size

        assertEquals(AdLoadResult.SUCCESS, runBlocking { manager.showInterstitialAd(activity, false) })
        shadowOf(Looper.getMainLooper()).idle()

        // The retry loaded and showed the cached channel, once, and the cache is spent.
        val loaded = AdSdkProvider.get().core.loaded.drop(loadedBefore).map { it.placementId }
        assertEquals(listOf("xm_inters_2"), loaded)
        assertEquals(before + 1, manager.frequencyController.getAdState("inters").scs)
        assertEquals(false, manager.hasCachedAds("inters"))
        // Each load is reported once to ad_upload: the refused one and the shown one.
        val loads = {
            server!!.reports().filter {
                it.get("path").asString == "/report/v1/ad/ad_upload" && it.getAsJsonObject("body").get("eventType").asInt == 1
            }
        }
        val end = System.currentTimeMillis() + 10_000
        while (loads().size < 2 && System.currentTimeMillis() < end) Thread.sleep(50)
        Thread.sleep(500)
        assertEquals(2, loads().size)
    }
}
