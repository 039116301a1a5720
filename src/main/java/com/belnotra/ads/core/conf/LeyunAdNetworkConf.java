/*
 * Gson model of the server's ad configuration response: a status code, a message, and a data
 * block. The data block carries the control, channel and promotion lists plus a natural-traffic
 * flag. It extends Result from the core net package.
 */
package com.belnotra.ads.core.conf;

import androidx.annotation.Keep;

import com.belnotra.core.net.Result;

import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class LeyunAdNetworkConf extends Result {
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private Object msg;
    @SerializedName("data")
    private DataDTO data;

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

    @Keep
    public static class DataDTO {
        /**
         * 广告控制
         */
        @SerializedName("adControl")
        private List<AdControlDTO> adControl;
        /**
         * 广告渠道Id
         */
        @SerializedName("adChannelGame")
        private List<AdChannelGameDTO> adChannelGame;
        /**
         * 是否自然量
         */
        @SerializedName("natureFlag")
        private int natureFlag = 0;
        /**
         * 自推
         */
        @SerializedName("appPromotion")
        private List<AppPromotion> appPromotion;

        public List<AdChannelGameDTO> getAdChannelGame() {
            return adChannelGame;
        }

        public List<AdControlDTO> getAdControl() {
            return adControl;
        }

        public List<AppPromotion> getAppPromotion() {
            return appPromotion;
        }

        public int getNatureFlag() {
            return natureFlag;
        }

        public void setAdChannelGame(List<AdChannelGameDTO> adChannelGame) {
            this.adChannelGame = adChannelGame;
        }

        public void setAdControl(List<AdControlDTO> adControl) {
            this.adControl = adControl;
        }

    }
}
