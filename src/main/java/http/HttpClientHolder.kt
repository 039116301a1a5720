/*
 * A singleton created on the first getInstance, for callers that hold a parameter map instead of a
 * JSON text.
 */
package http

import com.belnotra.core.net.Result
import com.google.gson.Gson

/**
 * 以参数表为 JSON 正文的 POST 请求，转到 HttpFactory.post。
 */
class HttpClientHolder private constructor() {

    fun <T : Result> postJson(url: String, params: Map<String, Any?>, clazz: Class<T>, callback: HttpCallback) {
        // Gson leaves out null map values by default, so a map of a to 1 and b to null posts
        // {"a":1}.
        HttpFactory.getInstance().post(url, Gson().toJson(params), clazz, callback)
    }

    companion object {
        private val INSTANCE by lazy { HttpClientHolder() }

        @JvmStatic
        fun getInstance(): HttpClientHolder = INSTANCE
    }
}
