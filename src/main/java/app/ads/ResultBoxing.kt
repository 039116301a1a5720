@file:JvmName("ResultBoxing")

package app.ads

/**
 * Boxes a value as kotlin.Result, as Kotlin's own continuations do for a suspend function of
 * Result type (Result.box-impl, which Java cannot name).
 */
fun boxResult(value: Any?): Any = Result.success(value)
