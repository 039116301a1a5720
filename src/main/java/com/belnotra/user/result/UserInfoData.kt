package com.belnotra.user.result

import org.json.JSONException
import org.json.JSONObject

/**
 * The player's profile as the platform gives it: the nickname.
 */
class UserInfoData(val nickname: String?) {

    /**
     * Valid only when the nickname is present and non-empty.
     */
    fun checkLegality(): Boolean {
        return !nickname.isNullOrEmpty()
    }

    /**
     * The key is nickname.
     */
    fun toJson(): String {
        val json = JSONObject()
        try {
            json.put("nickname", nickname)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }
}
