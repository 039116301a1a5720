package com.belnotra.core.net;

import androidx.annotation.Keep;

import m.b;

@Keep
public class RequestApiService$AddictedSwitchResult extends Result {

    @b("code")
    private int code;
    @b("data")
    private DataDTO data;
    /**
     * msg is typed Object, so it can hold any value type and callers must check or cast it before
     * use.
     */
    @b("msg")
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

        @b("authStatus")
        public int authStatus = 1;

        @b("loginStatus")
        public int loginStatus= 1;

        @b("chaNum")
        public int chaNum = 2;

        @b("shareStatus")
        public int shareStatus = 0;

        @b("activeChaNum")
        public int activeChaNum = -1;

        @b("deferUp")
        public int deferUp = -1;

        @b("downNum")
        public int downNum = -1;

        @b("adShowNum")
        public int adShowNum = -1;
    }
}
