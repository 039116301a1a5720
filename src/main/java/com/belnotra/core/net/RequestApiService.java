package com.belnotra.core.net;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端接口的应答类。
 */
public final class RequestApiService {

    @Keep
    public static class AddictedSwitchResult extends Result {

        @SerializedName("code")
        private int code;
        @SerializedName("data")
        private DataDTO data;
        /**
         * msg is typed Object, so it can hold any value type and callers must check or cast it before
         * use.
         */
        @SerializedName("msg")
        private Object msg;

        public int getCode() {
            return code;
        }

        public DataDTO getData() {
            return data;
        }

        public Object getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(DataDTO data) {
            this.data = data;
        }

        public void setMsg(Object msg) {
            this.msg = msg;
        }

        /**
         * Each field starts at a fixed default (1, 2, 0 or -1), so an instance whose fields are never
         * set reports these values rather than 0.
         */
        @Keep
        public static class DataDTO {

            @SerializedName("authStatus")
            public int authStatus = 1;

            @SerializedName("loginStatus")
            public int loginStatus= 1;

            @SerializedName("chaNum")
            public int chaNum = 2;

            @SerializedName("shareStatus")
            public int shareStatus = 0;

            @SerializedName("activeChaNum")
            public int activeChaNum = -1;

            @SerializedName("deferUp")
            public int deferUp = -1;

            @SerializedName("downNum")
            public int downNum = -1;

            @SerializedName("adShowNum")
            public int adShowNum = -1;
        }

        /**
         * 取出 data（AddictedSwitchResult.getData）。
         */
        public static DataDTO extractData(AddictedSwitchResult result) {
            return result.getData();
        }
    }
}
