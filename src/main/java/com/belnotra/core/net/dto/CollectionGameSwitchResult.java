/*
 * Gson model for a response whose data is a list of per-package entries, each with a package name,
 * a status and a version string. Fields are boxed, so a missing JSON key leaves null rather than
 * zero, and callers must check before unboxing.
 */
package com.belnotra.core.net.dto;

import androidx.annotation.Keep;

import com.belnotra.core.net.Result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class CollectionGameSwitchResult extends Result {

    @SerializedName("code")
    private Integer code;
    @SerializedName("data")
    private List<DataDTO> data;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives here: a string, a number, a map
     * or a list.
     */
    @SerializedName("msg")
    private Object msg;

    public Integer getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public Object getMsg() {
        return msg;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    @Keep
    public static class DataDTO {

        @SerializedName("pacName")
        private String pacName;
        @SerializedName("status")
        private Integer status;
        @SerializedName("version")
        private String version;

        public String getPacName() {
            return pacName;
        }

        public Integer getStatus() {
            return status;
        }

        public String getVersion() {
            return version;
        }

        public void setPacName(String pacName) {
            this.pacName = pacName;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
