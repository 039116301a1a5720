package adreport

import android.app.Activity
import android.os.Looper
import com.belnotra.ads.manager.LeyunAdConfSyncManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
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
import sdkcore.SdkCore
import server.StubServer
import java.nio.file.Paths
import java.time.Duration

/**
 * Ad event reports (load, show, close) to ad_upload on the stand-in server (stubs/server), started
 * here on 127.0.0.1; the ad control reportAdInfoSwitch comes from the server's config.
 */
@RunWith(RobolectricTestRunner::class)
class AdEventReporterTest {

    private var server: StubServer? = null

    private fun startServer(switch: String) {
        val text = StubServer.readData(Paths.get("stubs/server/data.json")).toString()
            .replace("{\"code\":\"reportAdInfoSwitch\",\"value\":\"1\"}", "{\"code\":\"reportAdInfoSwitch\",\"value\":\"$switch\"}")
        server = StubServer(JsonParser.parseString(text).asJsonObject, null).start(0)
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server!!.port())
        val manager = LeyunAdConfSyncManager.getInstance()
        runBlocking {
            manager.requestUserType(RuntimeEnvironment.getApplication())
            manager.startSync(RuntimeEnvironment.getApplication(), manager.userType)
        }
        assertEquals(switch.toInt(), manager.readAdControlByCode("reportAdInfoSwitch", -1))
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpFactory.SERVER_PROPERTY)
        server?.stop()
    }

    /**
     * Shows a banner through the app's AdManager past the gate's interval and lets the stand-in SDK
     * close it (its placement code is one the stand-in closes after SHOW_MILLIS).
     */
    private fun showAndCloseThroughManager() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = util.AppUtils.getAdManager()
        manager.frequencyController.getAdState("banner").lst = System.currentTimeMillis() - 60_000L
        assertEquals(app.ads.AdLoadResult.SUCCESS, runBlocking { manager.showBannerAd2(activity, false) })
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkCore.SHOW_MILLIS))
    }

    private fun uploads(): List<JsonObject> =
        server!!.reports().filter { it.get("path").asString == "/report/v1/ad/ad_upload" }

    private fun awaitUploads(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (uploads().size < count && System.currentTimeMillis() < end) {
            Thread.sleep(50)
        }
        Thread.sleep(500)
    }

    @Test
    fun switchOnShowAndClosePostOneLoadShowAndCloseReport() {
        startServer("1")
        showAndCloseThroughManager()
        awaitUploads(3)
        val bodies = uploads().map { it.getAsJsonObject("body") }
        assertEquals(listOf(1, 2, 3), bodies.map { it.get("eventType").asInt }.sorted())
        for (body in bodies) {
            // The app's ad config id from the assets, and the device fields.
            assertEquals("10001", body.get("placementId").asString)
            assertTrue(body.has("brand") && body.has("model") && body.has("osName"))
            assertTrue(body.get("deviceInfo").asString.contains("manufacturer="))
            assertEquals(RuntimeEnvironment.getApplication().packageName, body.get("pkg").asString)
            assertTrue(JsonParser.parseString(body.get("data").asString).asJsonObject.has("time"))
        }
        // The close carries the eCPM the ad SDK gave.
        val close = bodies.first { it.get("eventType").asInt == 3 }
        assertEquals(SdkCore.PRICE, JsonParser.parseString(close.get("data").asString).asJsonObject.get("ecpm").asDouble, 0.0)
        // The space-inner reporter is never switched on: nothing reaches its endpoint.
        assertTrue(server!!.reports().none { it.get("path").asString.endsWith("space_inner_upload") })
    }

    @Test
    fun switchOffPostsNothing() {
        startServer("0")
        showAndCloseThroughManager()
        Thread.sleep(2_000)
        assertTrue(uploads().isEmpty())
    }
}
