/*
 * Gson model for a response with a result code, a message and a LinkData payload; @Keep stops
 * shrinking from renaming the serialized fields.
 */
package com.belnotra.core.linkConfTool;

import androidx.annotation.Keep;

import com.belnotra.core.net.Result;

import com.google.gson.annotations.SerializedName;

@Keep
public final class LinkConf extends Result {

    @SerializedName("code")
    private int code = -1;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private LinkData data;

    public final int getCode() {
        return code;
    }

    public final LinkData getData() {
        return data;
    }

    public final String getMsg() {
        return msg;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setData(LinkData data) {
        this.data = data;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }
}
