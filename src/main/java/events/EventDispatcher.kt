/*
 * Forwards each analytics callback to every reporter in listeners, in the map's insertion order,
 * so the dispatcher can stand in anywhere a single IAnalyticsReporter is expected. Map keys only
 * label entries; arguments pass through unchanged. A reporter that throws stops the loop, so the
 * reporters after it are skipped. The shared dispatcher comes from the companion's lazy instance,
 * which starts with an empty map that callers fill.
 */
package events

import android.app.Application
import com.belnotra.core.tool.MapWrapper
import stats.IAnalyticsReporter

class EventDispatcher : IAnalyticsReporter {
    /**
     * Putting an existing key again replaces its reporter but keeps the reporter's original
     * position in the call order.
     */
    lateinit var listeners: LinkedHashMap<String, IAnalyticsReporter>
    override fun init() {
        listeners.forEach {
            (_, callback) -> callback.init()
        }
    }

    override fun onEvent(key: String) {
        listeners.forEach {
                (_, callback) -> callback.onEvent(key)
        }
    }

    override fun onEventObject(key: String, mapWrapper: MapWrapper) {
        // lateinit, so any forwarding call before EventDispatcherFactory assigns the map throws
        // UninitializedPropertyAccessException.
        mapWrapper.getAll().toString() // 空调用
        listeners.forEach {
            (_, callback) ->  callback.onEventObject(key, mapWrapper) }
    }

    override fun preInit(application: Application) {
        listeners.forEach { (_, callback) -> callback.preInit(application) }
    }

    override fun onEvent(
        adType: String,
        adId: Int,
        errorMsg: String,
        adNum: Int,
        adPlatformErrorMsg: String
    ) {
        listeners.forEach {
            (_, callback) -> callback.onEvent(adType, adId, errorMsg, adNum, adPlatformErrorMsg)
        }
    }

    override fun onEvent(key: String, value: String) {
        listeners.forEach {
                (_, callback) -> callback.onEvent(key, value)
        }
    }

    companion object {
        /**
         * Built on first access through EventDispatcherFactory; the default lazy mode synchronizes so only
         * one dispatcher is created.
         */
        @JvmField
        val instance = lazy(EventDispatcherFactory.instance)
    }
}
