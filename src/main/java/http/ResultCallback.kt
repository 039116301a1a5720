package http

/**
 * 单值结果回调，值可为 null。
 */
fun interface ResultCallback {
    fun call(t: Any?)
}
