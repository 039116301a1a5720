package net

/**
 * 与 callbacks.OrganicConfCallback 相同：把应答交给挂起的协程。
 */
typealias ResponseCallback<T> = callbacks.OrganicConfCallback<T>
