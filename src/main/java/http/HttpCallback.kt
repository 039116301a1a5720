/*
 * HttpFactory reports through this; an unparseable URL fails before anything is sent.
 */
package http

import com.belnotra.core.net.Result

/**
 * 网络请求回调：onSuccess 收到按调用方给的类解析好的结果，onFailed 收到错误信息。
 */
interface HttpCallback {
    fun onSuccess(result: Result)

    fun onFailed(error: String)
}
