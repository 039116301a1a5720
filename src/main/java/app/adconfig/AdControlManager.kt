/*
 * Holds shared ad settings in one lazily created instance: an enabled flag, the ad controls from
 * the last successful request, and a JSON config read from an asset. requestAdControl posts the
 * device id on the IO dispatcher and waits up to ten seconds for the callback-based HTTP reply. On
 * success it stores the returned controls. Coroutines launched from the instance run on a
 * MainScope kept for its lifetime.
 */
package app.adconfig

import com.belnotra.ads.core.conf.AdControlDTO
import com.belnotra.ads.core.conf.AdControlResponse
import com.belnotra.core.AndroidApplication
import http.HttpClientHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.launch
import net.ResponseCallback
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

class AdControlManager : CoroutineScope {
    @JvmField
    var enabled = true

    /** The ad controls of the last ad-control answer (the consent screen's request); null until one comes. */
    @Volatile
    var adControl: List<AdControlDTO>? = null

    private val scope: CoroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Parsed on first access; any failure to open, read or parse the asset leaves the value null
     * instead of throwing.
     */
    val assetConfig = lazy {
        try {
            JSONObject(AndroidApplication.getApplication().assets.open("LeyunAdConf.json")
                    .use { it.readBytes() }.toString(Charsets.UTF_8))
        } catch (t: Throwable) {
            null
        }
    }

    private val deviceIdLazy = lazy {
        // Uses an empty id when the lookup yields no value, so the request body still carries an
        // id field.
        IDataCache.deviceIdByWebView().getOrDefault("")
    }

    /**
     * 在本管理器的协程里把当前是否启用（EnvCheckCoroutine 设下的 enabled）交给 callback 一次。
     */
    fun requestAdPlatform(callback: (Boolean) -> Unit) {
        launch { callback(enabled) }
    }

    @JvmName("loadState")
    suspend fun requestAdControl(): Result<AdControlResponse> = withContext(Dispatchers.IO) {
        val params = mapOf(
                "id" to deviceIdLazy.value
        )
        // Timeouts, cancellation and request errors all become a failed Result; only a success
        // replaces adControl, so after a failure the previous list stays.
        runCatching {
            withTimeout(10000L) {
                suspendCancellableCoroutine<AdControlResponse> {
                    HttpClientHolder.getInstance().postJson("https://ads.example/motion/v1/app_pkg/get_ad_control_config",
                            params,
                            AdControlResponse::class.java,
                            ResponseCallback(it, 2)
                    )
                }
            }
        }.onSuccess { adControl = it.data?.adControl }
    }

    companion object {
        /**
         * Built at most once under lazy's default synchronized mode; get() and instance both
         * return this object.
         */
        private val managerLazy = lazy { AdControlManager() }

        @JvmStatic
        fun get(): AdControlManager {
            return managerLazy.value
        }

        val instance: AdControlManager
            @JvmName("instance") get() = get()
    }
}
