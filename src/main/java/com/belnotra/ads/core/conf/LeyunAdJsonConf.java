/*
 * Gson model of the ad configuration JSON: an id, a raw platform settings map, and the control,
 * channel and promotion lists. Every field starts non-null, so a key missing from the JSON yields
 * an empty string, map or list instead of null.
 */
package com.belnotra.ads.core.conf;

import androidx.annotation.Keep;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class LeyunAdJsonConf {
    /**
     * id
     */
    @SerializedName("id")
    private String id = "";
    /**
     * 平台配置
     */
    @SerializedName("platformConf")
    private LinkedTreeMap platformConf = new LinkedTreeMap();
    /**
     * 广告控制
     */
    @SerializedName("adControl")
    private List<AdControlDTO> adControl = new ArrayList<>();
    /**
     * 广告渠道Id
     */
    @SerializedName("adChannelGame")
    private List<AdChannelGameDTO> adChannelGame = new ArrayList<>();

    /**
     * 自推
     */
    @SerializedName("appPromotion")
    private List<AppPromotion> appPromotion = new ArrayList<>();

    public List<AdChannelGameDTO> getAdChannelGame() {
        return adChannelGame;
    }

    public List<AdControlDTO> getAdControl() {
        return adControl;
    }

    public String getId() {
        return id;
    }

    public LinkedTreeMap getPlatformConf() {
        return platformConf;
    }

    /**
     * Setters replace the whole list reference, and passing null here removes the non-null
     * default.
     */
    public void setAdChannelGame(List<AdChannelGameDTO> adChannelGame) {
        this.adChannelGame = adChannelGame;
    }

    public void setAdControl(List<AdControlDTO> adControl) {
        this.adControl = adControl;
    }

    public void setPlatformConf(LinkedTreeMap platformConf) {
        this.platformConf = platformConf;
    }
}
