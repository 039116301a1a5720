/*
 * One lazily created instance passes every request to the shared HttpFactory.
 */
package network

import com.belnotra.core.net.Result
import http.HttpFactory
import net.ResultCallback

/**
 * 带参数的请求，转到 HttpFactory.requestWithParams。
 */
class HttpRequester private constructor() {

    fun <T : Result> request(url: String, params: Map<String, Any?>, clazz: Class<T>, callback: ResultCallback) {
        HttpFactory.getInstance().requestWithParams(url, params, clazz, callback)
    }

    companion object {
        /**
         * Created on the first getInstance() call; Kotlin's lazy synchronizes that first creation.
         */
        private val INSTANCE by lazy { HttpRequester() }

        @JvmStatic
        fun getInstance(): HttpRequester = INSTANCE
    }
}
