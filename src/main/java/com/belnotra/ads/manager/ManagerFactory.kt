/*
 * Holds two lazily created shared objects: the sync manager singleton and one Gson that leaves
 * HTML characters unescaped.
 */
package com.belnotra.ads.manager

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * 配置同步管理器惰性持有。
 */
internal val managerFactory: LeyunAdConfSyncManager by lazy { LeyunAdConfSyncManager.S_INSTANCE }

internal val gsonFactory: Gson by lazy {
    GsonBuilder().disableHtmlEscaping().create()
}
