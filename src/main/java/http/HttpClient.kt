/*
 * A singleton created on the first getInstance; it adds nothing of its own to the request.
 */
package http

import com.belnotra.core.net.Result

/**
 * JSON 文本的 POST 请求，转到 HttpFactory.post。
 */
class HttpClient private constructor() {

    /**
     * json goes out unchanged as the body; a URL okhttp cannot parse fails at once through
     * callback.onFailed.
     */
    fun <T : Result> post(url: String, json: String, clazz: Class<T>, callback: HttpCallback) {
        HttpFactory.getInstance().post(url, json, clazz, callback)
    }

    companion object {
        private val INSTANCE by lazy { HttpClient() }

        @JvmStatic
        fun getInstance(): HttpClient = INSTANCE
    }
}
