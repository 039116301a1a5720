/*
 * Holds one ad channel entry that Gson reads from the adChannelGame arrays of the local and
 * network configurations, with the transfer and misjudge codes exposed as booleans.
 * AdConsumeWeights reads adConsume and typeWeight from it to build the list of type weights.
 */
package com.belnotra.ads.core.conf;

import androidx.annotation.Keep;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

@Keep
public class AdChannelGameDTO implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("weight")
    private int weight = 1;
    @SerializedName("adConsume")
    private int adConsume;
    @SerializedName("typeWeight")
    private String typeWeight;
    @SerializedName("adStyle")
    private int adStyle;
    @SerializedName("adType")
    private String adType;
    @SerializedName("misTouch")
    private int misTouch = -1;
    @SerializedName("misjudge")
    private int misjudge = 0;
    @SerializedName("transfer")
    private int transfer = 0;
    @SerializedName("ecpm")
    private double ecpm = 0;

    public int getAdConsume() {
        return adConsume;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdType() {
        return adType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public String getId() {
        return id;
    }

    public int getMT() {
        return misTouch;
    }

    public int getMisjudge() {
        return misjudge;
    }

    public String getTypeWeight() {
        return typeWeight;
    }

    public int getWeight() {
        return weight;
    }

    public boolean isDl() {
        // Only exactly 1 counts: 0, 2 or a missing key all give false.
        return transfer == 1;
    }

    public boolean isMj() {
        return misjudge == 1;
    }

    public void setAdConsume(int adConsume) {
        this.adConsume = adConsume;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTypeWeight(String typeWeight) {
        this.typeWeight = typeWeight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
