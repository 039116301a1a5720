package app.ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.belnotra.ads.AdType
import com.belnotra.ads.adTools.manager.SeAdConf
import com.belnotra.ads.core.conf.AdChannelGameDTO
import com.belnotra.ads.manager.AdConfType
import com.belnotra.ads.manager.AdConsumeWeights
import com.belnotra.core.AndroidApplication
import http.HttpFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.nio.file.Paths

/**
 * The show gate: a show through AdManager with the server's config, the interval, and the max
 * show count kept across a restart in "SL_AdMaxControl".
 */
@RunWith(RobolectricTestRunner::class)
class ShowGateTest {

    private var server: StubServer? = null

    @After
    fun stop() {
        server?.stop()
        System.clearProperty(HttpFactory.SERVER_PROPERTY)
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
        server = StubServer(StubServer.readData(Paths.get("stubs/server/data.json")), null).start(0)
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server!!.port())
        runBlocking { AdConsumeWeights.getSyncManager().startSync(RuntimeEnvironment.getApplication(), AdConfType.ML) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = util.AppUtils.getAdManager()
        manager.applyShowLimits()
        // The first foreground request waits one full interval ("siadit" 40 s): start past it.
        manager.frequencyController.getAdState("inters").lst = System.currentTimeMillis() - 60_000L

        val result = runBlocking { manager.showInterstitialAd(activity, false) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(AdLoadResult.SUCCESS, result)
        assertEquals(1, manager.frequencyController.getAdState("inters").scs)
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
    fun maxShowSurvivesRestart() {
        val gate = gate(0)
        runBlocking {
            gate.tryShowAd("inters", 1_000L, { channel("a") }, showsAtOnce, false, 1_000L)
            assertEquals(AdLoadResult.SUCCESS, gate.tryShowAd("inters", 1_000L, { channel("a") }, showsAtOnce, false, 3_000L))
            assertEquals(AdLoadResult.MAX_SHOW, gate.tryShowAd("inters", 1_000L, { channel("a") }, showsAtOnce, false, 6_000L))
        }
        // A restart reads the state back from "SL_AdMaxControl".
        val restarted = AdFrequencyController().apply {
            adMaxControlConf = AdManager.readAdMaxControlConf()
            showCounts[AdType.P_INTERS] = 0
        }
        assertEquals(1, restarted.getAdState("inters").scs)
        assertEquals(AdLoadResult.MAX_SHOW, runBlocking {
            restarted.tryShowAd("inters", 1_000L, { channel("a") }, showsAtOnce, false, 60_000L)
        })
    }
}
