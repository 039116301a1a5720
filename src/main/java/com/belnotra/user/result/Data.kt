package com.belnotra.user.result

import org.json.JSONException
import org.json.JSONObject

/**
 * The login signature: the platform session id and user id.
 */
class Data(val sessionId: String?, val uid: String?) {

    /**
     * Valid only when both fields are present and non-empty.
     */
    fun checkLegality(): Boolean {
        return !sessionId.isNullOrEmpty() && !uid.isNullOrEmpty()
    }

    /**
     * Keys are sessionId and uid.
     */
    fun toJson(): String {
        val json = JSONObject()
        try {
            json.put("sessionId", sessionId)
            json.put("uid", uid)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }
}
