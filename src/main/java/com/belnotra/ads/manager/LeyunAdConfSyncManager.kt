package com.belnotra.ads.manager

import androidx.annotation.Keep

/**
 * 广告配置同步管理。
 */
internal class LeyunAdConfSyncManager {

    companion object {

        @Keep
        private data class TypeWeight constructor(
            @m.b("type") val type: Int,
            @m.b("weight") val weight: Int
        )

    }

}
