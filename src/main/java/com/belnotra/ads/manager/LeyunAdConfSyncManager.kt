package com.belnotra.ads.manager

import androidx.annotation.Keep

/**
 * 广告配置同步管理。
 */
internal class LeyunAdConfSyncManager {

    companion object {

        @Keep
        private data class TypeWeight constructor(
            @com.google.gson.annotations.SerializedName("type") val type: Int,
            @com.google.gson.annotations.SerializedName("weight") val weight: Int
        )

    }

}
