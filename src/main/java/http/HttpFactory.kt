/*
 * Both public entry points resolve the URL first, build a request and hand it to enqueue, so every
 * response takes one parse path. Every failure ends in onFailed with a short text: an invalid URL,
 * a transport error, a non-2xx status, a parse error or a null parse. One client and one Gson
 * serve all requests through the lazy singleton.
 */
package http

import com.belnotra.core.net.Result
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * 网络请求（okhttp）：GET 带查询参数，POST 发 JSON 文本；应答用 Gson 解析成调用方给的类，
 * 在 okhttp 的线程上回调。系统属性 belnotra.server（如 http://127.0.0.1:8080）设置时，
 * 每个请求的协议、主机和端口换成它的，路径和参数不变；未设置时地址照写。
 * http.HttpClient、http.HttpClientHolder、network.HttpRequester 都转到这里。
 */
class HttpFactory private constructor() {

    /**
     * A connect or read that passes 10 s fails as an IOException, whose text reaches onFailed.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    private val gson = Gson()

    /**
     * Query parameters already in url are kept.
     */
    fun <T : Result> request(url: String, clazz: Class<T>, callback: HttpCallback) {
        requestWithParams(url, emptyMap<String, Any?>(), clazz, callback)
    }

    fun <T : Result> requestWithParams(
        url: String,
        params: Map<String, Any?>,
        clazz: Class<T>,
        callback: HttpCallback
    ) {
        val httpUrl = resolve(url)?.newBuilder()?.apply {
            for ((key, value) in params) {
                // Keys are appended after any existing query; a null value adds the bare key, so a
                // to null gives ?a.
                addQueryParameter(key, value?.toString())
            }
        }?.build()
        // This failure is reported on the caller's thread, before any network call.
        if (httpUrl == null) {
            callback.onFailed("invalid url: $url")
            return
        }
        enqueue(Request.Builder().url(httpUrl).get().build(), clazz, callback)
    }

    fun <T : Result> post(url: String, json: String, clazz: Class<T>, callback: HttpCallback) {
        val httpUrl = resolve(url)
        if (httpUrl == null) {
            callback.onFailed("invalid url: $url")
            return
        }
        // The body is the UTF-8 bytes of json; the text is not checked to be JSON.
        val body = json.toRequestBody(JSON)
        enqueue(Request.Builder().url(httpUrl).post(body).build(), clazz, callback)
    }

    private fun <T : Result> enqueue(request: Request, clazz: Class<T>, callback: HttpCallback) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailed(e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                val parsed: T? = try {
                    // use closes the response on every path, including the early return for a
                    // non-2xx status.
                    response.use {
                        if (!it.isSuccessful) {
                            // A 404, for example, reports "http 404" and its body is never read.
                            callback.onFailed("http ${it.code}")
                            return
                        }
                        // A missing or empty body makes Gson return null, reported below as "empty
                        // response".
                        gson.fromJson(it.body?.string(), clazz)
                    }
                } catch (t: Throwable) {
                    // Covers reading the body and Gson errors, such as a body that does not match
                    // clazz.
                    callback.onFailed(t.toString())
                    return
                }
                if (parsed == null) {
                    callback.onFailed("empty response")
                } else {
                    callback.onSuccess(parsed)
                }
            }
        })
    }

    companion object {
        /** 指向本地服务的设置。 */
        const val SERVER_PROPERTY = "belnotra.server"

        private val JSON = "application/json; charset=utf-8".toMediaType()

        private val INSTANCE by lazy { HttpFactory() }

        @JvmStatic
        fun getInstance(): HttpFactory = INSTANCE

        /**
         * 设了 belnotra.server 时换掉协议、主机和端口。
         */
        @JvmStatic
        fun resolve(url: String): HttpUrl? {
            // A URL okhttp cannot parse, such as one without http or https, gives null.
            val httpUrl = url.toHttpUrlOrNull() ?: return null
            // The property is read on each call, so it can change while the app runs.
            val server = System.getProperty(SERVER_PROPERTY)
            if (server.isNullOrEmpty()) return httpUrl
            // A malformed property makes toHttpUrl throw IllegalArgumentException.
            val target = server.toHttpUrl()
            // Path and query stay; a property without a port gets the scheme's default, 80 for
            // http or 443 for https.
            return httpUrl.newBuilder()
                .scheme(target.scheme)
                .host(target.host)
                .port(target.port)
                .build()
        }
    }
}
