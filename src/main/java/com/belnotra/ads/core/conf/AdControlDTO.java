package com.belnotra.ads.core.conf;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 一项广告控制：code 与其字符串值。
 */
@Keep
public class AdControlDTO {
    @SerializedName("code")
    private String code;
    @SerializedName("value")
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
