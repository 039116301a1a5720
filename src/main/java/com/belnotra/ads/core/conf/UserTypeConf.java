/*
 * Gson model of a user-type response that holds a status code and an organic flag. Both stay 0
 * when their keys are absent.
 */
package com.belnotra.ads.core.conf;

import androidx.annotation.Keep;

import com.belnotra.core.net.Result;

import com.google.gson.annotations.SerializedName;

@Keep
public class UserTypeConf extends Result {
    @SerializedName("code")
    private int code;
    @SerializedName("organic")
    private int organic;

    public int getCode() {
        return code;
    }

    public int getOrganic() {
        return organic;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setOrganic(int organic) {
        this.organic = organic;
    }
}
