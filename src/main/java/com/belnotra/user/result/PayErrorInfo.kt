/*
 * Builds a JSON string from a payment failure's trade number, message and code. If a put throws,
 * the trace is printed and the partly filled object is still returned.
 */
package com.belnotra.user.result

import org.json.JSONException
import org.json.JSONObject

class PayErrorInfo(private val outTradeNo: String, private val errMsg: String, private val errCode: Int) {

    fun toJson(): String {
        val json = JSONObject()
        try {
            json.put("outTradeNo", outTradeNo)
            json.put("errMsg", errMsg)
            json.put("errCode", errCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return json.toString()
    }
}
