/*
 * Runs LeyunAdConfSyncManager's sync against a StubServer on a free local port, which the client
 * finds through the HttpFactory.SERVER_PROPERTY system property. It then checks what the manager
 * reads back. The data comes from stubs/server/data.json, used as it is or with its conf id
 * rewritten. tearDown clears the property and stops the server, so each test starts its own.
 */
package com.belnotra.ads.manager

import android.app.Application
import android.os.Looper
import com.belnotra.core.AndroidApplication
import com.belnotra.core.net.RequestApiService
import com.google.gson.JsonObject
import http.HttpFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.nio.file.Paths
import java.util.concurrent.atomic.AtomicReference

/**
 * Config sync against the stand-in server (stubs/server) on 127.0.0.1, started here on a free port.
 */
@RunWith(RobolectricTestRunner::class)
class ConfSyncTest {

    private var server: StubServer? = null

    private fun startServer(data: JsonObject) {
        // Port 0 takes any free port, and port() reads the chosen one back to build the base URL.
        server = StubServer(data, null).start(0)
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server!!.port())
    }

    private fun shippedData(): JsonObject = StubServer.readData(Paths.get("stubs/server/data.json"))

    @Before
    fun setUp() {
    }

    @After
    fun tearDown() {
        System.clearProperty(HttpFactory.SERVER_PROPERTY)
        server?.stop()
    }

    /**
     * Starts the auth-status request and pumps the main looper until its callback runs or 10 s
     * pass. The "none" marker tells "no answer yet" apart from a callback that delivered null,
     * which the error-path test expects.
     */
    private fun authStatus(): AtomicReference<Any?> {
        val result = AtomicReference<Any?>("none")
        LeyunAdConfSyncManager.sApiService.onResult("com.belnotra.core", "1.0") { result.set(it) }
        val end = System.currentTimeMillis() + 10_000
        while (result.get() == "none" && System.currentTimeMillis() < end) {
            // Robolectric's main looper runs queued work only when idled, so a callback delivered
            // through it needs this.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun syncReadsUserTypeAdSpaceConfigAndAdControlsFromServer() {
        startServer(shippedData())
        val manager = LeyunAdConfSyncManager()
        // Before any sync, the conf id comes from the shipped assets.
        assertEquals("10001", manager.obtainAssetsConfId())
        // runBlocking waits for both calls to finish before the reads below. startSync is given
        // the user type that requestUserType has just set.
        runBlocking {
            manager.requestUserType(RuntimeEnvironment.getApplication())
            manager.startSync(RuntimeEnvironment.getApplication(), manager.userType)
        }
        assertEquals(AdConfType.ML, manager.userType)
        // The tag is 3 after a successful sync; the error-path test sees 1 when the assets conf is
        // used instead.
        assertEquals(3, manager.readConfSourceTag())
        assertTrue(manager.adChannelGames.any { it.adType == "reward" })
        assertEquals("1+1+1+1+1+1+1", manager.readAdControlByCode("cahads")!!.value)
        assertEquals(1, manager.readAdControlByCode("reportAdInfoSwitch", 0))
        // siadit holds 40 000 ms here, while the -1 default would show that the code was missing.
        assertEquals(40_000L, manager.readFloatingIntervalTime("siadit", -1L))
        assertEquals(2, manager.readUseHotStartIntersAdContinuous())
        assertTrue(manager.obtainPreLoadAdSwitch("rewardPLS", false))
    }

    @Test
    fun authStatusReturnsServersAuthStatus() {
        startServer(shippedData())
        val result = authStatus().get() as RequestApiService.AddictedSwitchResult
        assertEquals(0, result.code)
        assertEquals(1, RequestApiService.AddictedSwitchResult.extractData(result).authStatus)
    }

    @Test
    fun unknownConfIdEndsInErrorPath() {
        // The server knows the shipped id 10001 under another id only.
        val text = shippedData().toString().replace("\"10001", "\"20002")
        // Every quoted string starting with 10001 now starts with 20002, so the manager's shipped
        // id 10001 matches nothing on the server.
        startServer(com.google.gson.JsonParser.parseString(text).asJsonObject)
        val manager = LeyunAdConfSyncManager()
        runBlocking {
            manager.startSync(RuntimeEnvironment.getApplication(), AdConfType.ML)
        }
        // Not from the network: the assets conf (no ad controls) is used.
        assertEquals(1, manager.readConfSourceTag())
        assertNull(manager.readAdControlByCode("cahads"))
        // With this data, the auth-status callback delivers null rather than a result.
        assertNull(authStatus().get())
        assertNotNull(server)
    }
}
