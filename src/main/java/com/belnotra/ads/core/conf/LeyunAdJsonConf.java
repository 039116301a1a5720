package com.belnotra.ads.core.conf;

import androidx.annotation.Keep;

import com.google.gson.internal.l_2;

import java.util.ArrayList;
import java.util.List;

import m.b;

/**
 * Top-level ad configuration. Every field starts non-null: an empty id and empty lists and
 * platform conf.
 */
@Keep
public class LeyunAdJsonConf {
    /**
     * id
     */
    @b("id")
    private String id = "";
    /**
     * 平台配置
     */
    @b("platformConf")
    private l_2 platformConf = new l_2();
    /**
     * 广告控制
     */
    @b("adControl")
    private List<AdControlDTO> adControl = new ArrayList<>();
    /**
     * 广告渠道Id
     */
    @b("adChannelGame")
    private List<AdChannelGameDTO> adChannelGame = new ArrayList<>();

    /**
     * 自推
     */
    @b("appPromotion")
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

    public l_2 getPlatformConf() {
        return platformConf;
    }

    /**
     * The list is stored as given; passing null replaces the empty-list default with null.
     */
    public void setAdChannelGame(List<AdChannelGameDTO> adChannelGame) {
        this.adChannelGame = adChannelGame;
    }

    public void setAdControl(List<AdControlDTO> adControl) {
        this.adControl = adControl;
    }

    public void setPlatformConf(l_2 platformConf) {
        this.platformConf = platformConf;
    }
}
