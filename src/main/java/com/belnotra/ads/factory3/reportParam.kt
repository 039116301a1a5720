/*
 * Report payload serialized by Gson: each SerializedName fixes the JSON key of its field, and Keep
 * stops shrinking from renaming or removing the class.
 */
package com.belnotra.ads.factory3

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class reportParam(

    @field:SerializedName("version")
    var version: String,
    @field:SerializedName("appId")
    var appId:Int,
    @field:SerializedName("userId")
    var userId: String,
    @field:SerializedName("oaid")
    var oaid: String,
    @field:SerializedName("adSpaceId")
    var adSpaceId: String,
    @field:SerializedName("channelId")
    var channelId: Long,
    @field:SerializedName("adType")
    var adType: String,
    @field:SerializedName("type")
    var type: Int
)
