package net

import http.HttpCallback

/**
 * 与 http.HttpCallback 相同（onSuccess(Result) / onFailed(String)）。
 */
interface ResultCallback : HttpCallback
