package com.belnotra.ads.factory3

import android.app.Activity
import android.os.Looper
import com.belnotra.ads.manager.AdConfType
import com.belnotra.ads.manager.AdConsumeWeights
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import http.HttpFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sdk.AdSdkProvider
import server.StubServer
import java.nio.file.Paths

/**
 * The start the ad factory tests share: the stand-in server with the shipped data (placements of
 * a type renamed and ad controls set where a test asks), the config synced from it, and a game
 * activity.
 */
internal class AdsFromStart(placements: Map<String, List<String>> = emptyMap(), controls: Map<String, String> = emptyMap()) {

    val server: StubServer

    init {
        val data = StubServer.readData(Paths.get("stubs/server/data.json"))
        // Every placement list of every endpoint: the entries of a named type become the given ids.
        data.getAsJsonObject("answers").entrySet().forEach { (_, endpoint) ->
            endpoint.asJsonObject.getAsJsonObject("byKey")?.entrySet()?.forEach { (_, answer) ->
                val list = answer.asJsonObject.getAsJsonObject("data")?.getAsJsonArray("adChannelGame") ?: return@forEach
                val kept = JsonArray()
                list.forEach { entry ->
                    val ids = placements[entry.asJsonObject.get("adType").asString]
                    if (ids == null) kept.add(entry) else ids.forEach { id ->
                        kept.add(entry.deepCopy().asJsonObject.apply { addProperty("id", id) })
                    }
                }
                answer.asJsonObject.getAsJsonObject("data").add("adChannelGame", kept)
                answer.asJsonObject.getAsJsonObject("data").getAsJsonArray("adControl")?.forEach { control ->
                    controls[control.asJsonObject.get("code").asString]?.let { control.asJsonObject.addProperty("value", it) }
                }
            }
        }
        server = StubServer(data, null).start(0)
        System.setProperty(HttpFactory.SERVER_PROPERTY, "http://127.0.0.1:" + server.port())
        runBlocking { AdConsumeWeights.getSyncManager().startSync(RuntimeEnvironment.getApplication(), AdConfType.ML) }
    }

    val manager get() = AdConsumeWeights.getSyncManager()

    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Reports the server received of one event type (AdEventType code). */
    fun reports(type: Int): List<JsonObject> = server.reports().filter {
        it.toString().contains("\\\"eventType\\\":$type") || it.toString().contains("\"eventType\":$type")
    }

    /** Loads the ad SDK stand-in has been asked for of one placement. */
    fun loads(id: String) = AdSdkProvider.get().core.loaded.let { synchronized(it) { it.count { h -> h.placementId == id } } }

    fun stop() {
        System.clearProperty(HttpFactory.SERVER_PROPERTY)
        server.stop()
    }

    companion object {
        fun syncManager() = AdConsumeWeights.getSyncManager()

        /**
         * Runs the main looper, 100 ms of its clock a turn, until the condition holds (at most 10 s
         * of real time).
         */
        fun waitFor(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!condition() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
            assertTrue(condition())
        }

        /** Empties a factory singleton between tests (the sandbox keeps statics). */
        fun reset(factory: BaseAdFactory) {
            factory.targetAdConfSWA = null
            factory.targetAdConfSWARemote.entries.clear()
            factory.targetAdConfSWARemote.usedEntries.clear()
            factory.targetAdConfSWARemote.reservedEntries.clear()
            factory.lastShowTimeStamp.set(0)
            factory.currentWorkAdMap.clear()
            factory.isLoadingFlag.set(false)
        }
    }
}
