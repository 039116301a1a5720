package app.ads

import android.app.Activity
import android.os.Looper
import com.belnotra.ads.AdType
import com.belnotra.ads.adTools.manager.SeAdConf
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdConfType
import com.belnotra.ads.manager.AdConsumeWeights
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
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
 * The show gate: a show through AdManager with the server's config, the interval, the configured
 * max show count kept across a restart in "SL_AdMaxControl", and the retry of a failed show.
 * AdManager and its gate are process-wide, so each test starts from the counts it finds.
 */
@RunWith(RobolectricTestRunner::class)
class ShowGateTest {

    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty(HttpFactory.SERVER_PROPERTY)
    }

    /** Starts the stand-in server on [edit]ed data and syncs the ad config from it, as the start does. */
    private fun startServer(edit: (JsonObject) -> Unit = {}): Activity {
        val data = StubServer.readData(Paths.get("stubs/server/data.json"))
        edit(data)
        server = StubServer(data, null).start(0)
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server!!.port())
        runBlocking { AdConsumeWeights.getSyncManager().startSync(RuntimeEnvironment.getApplication(), AdConfType.ML) }
        util.AppUtils.getAdManager().applyShowLimits()
        return Robolectric.buildActivity(Activity::class.java).setup().get()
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
    private fun pastInterval(manager: AdManager) {
        manager.frequencyController.getAdState("inters").lst = System.currentTimeMillis() - 60_000L
    }

    private fun channel(id: String) = AdChannelGameDTO().apply { setId(id); setAdType("inters") }

    private fun gate(showLimit: Int) = AdFrequencyController().apply {
        adMaxControlConf = SeAdConf()
        showCounts[AdType.P_INTERS] = showLimit
        clickCounts[AdType.P_INTERS] = Int.MAX_VALUE
    }

    /** The loader stand-in of the gate's callback: the ad shows at once (AdCallback.show()). */
    private val showsAtOnce = AdResultCallbackAdapter({ _, _, _, _, runner -> runner.runSecond() }, 0)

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
        val clicked = AdResultCallbackAdapter({ _, _, _, _, runner -> runner.runFirst() }, 0)
        runBlocking {
            gate.tryShowAd("inters", 1_000L, { misjudged }, clicked, false, 1_000L)
            assertEquals(AdLoadResult.SUCCESS, gate.tryShowAd("inters", 1_000L, { misjudged }, clicked, false, 3_000L))
            assertEquals(AdLoadResult.MAX_CLICK, gate.tryShowAd("inters", 1_000L, { misjudged }, clicked, false, 6_000L))
        }
        assertEquals(1, gate.getAdState("inters").ccs)
        assertEquals(0, gate.getAdState("inters").scs)
    }

    @Test
    fun configuredMaxShowSurvivesRestart() {
        // The server caps interstitial shows: "amesc_P_INTERS" 0 lets the count reach 1 (scs <= 0).
        val activity = startServer { data ->
            arraysNamed(data, "adControl").forEach { controls ->
                controls.add(JsonObject().apply { addProperty("code", "amesc_P_INTERS"); addProperty("value", "0") })
            }
        }
        val manager = util.AppUtils.getAdManager()
        manager.frequencyController.getAdState("inters").scs = 0
        try {
            pastInterval(manager)
            assertEquals(AdLoadResult.SUCCESS, runBlocking { manager.showInterstitialAd(activity, false) })
            shadowOf(Looper.getMainLooper()).idle()
            pastInterval(manager)
            assertEquals(AdLoadResult.MAX_SHOW, runBlocking { manager.showInterstitialAd(activity, false) })

            // A restart reads the state back from "SL_AdMaxControl".
            val restarted = AdFrequencyController().apply {
                adMaxControlConf = AdManager.readAdMaxControlConf()
                showCounts[AdType.P_INTERS] = 0
            }
            assertEquals(1, restarted.getAdState("inters").scs)
            assertEquals(AdLoadResult.MAX_SHOW, runBlocking {
                restarted.tryShowAd("inters", 1_000L, { channel("a") }, showsAtOnce, false, System.currentTimeMillis() + 60_000L)
            })
        } finally {
            // The gate outlives the test: lift the cap for the others.
            manager.frequencyController.showCounts[AdType.P_INTERS] = Int.MAX_VALUE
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
