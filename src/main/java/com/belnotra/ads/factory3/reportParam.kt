package com.belnotra.ads.factory3

import androidx.annotation.Keep
import m.b

@Keep
data class reportParam(

    @field:b("version")
    var version: String,
    @field:b("appId")
    var appId:Int,
    @field:b("userId")
    var userId: String,
    @field:b("oaid")
    var oaid: String,
    @field:b("adSpaceId")
    var adSpaceId: String,
    @field:b("channelId")
    var channelId: Long,
    @field:b("adType")
    var adType: String,
    @field:b("type")
    var type: Int
)
