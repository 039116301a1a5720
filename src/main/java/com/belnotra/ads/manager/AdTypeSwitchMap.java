/*
 * Maps each AdType constant's ordinal to a fixed case number from 1 to 16, so a switch can branch
 * on stable numbers instead of on ordinals that shift if the enum is reordered. The table is
 * filled once in the static initializer.
 */
package com.belnotra.ads.manager;

import com.belnotra.ads.AdType;

/**
 * AdType 的 switch 序号映射
 */
public abstract class AdTypeSwitchMap {
    public static final int[] $SwitchMap$com$belnotra$ads$AdType;

    static {
        // 缺少的枚举常量跳过
        int[] map = new int[AdType.values().length];
        try {
            // For example, if NATIVE_BANNER_AD is the third constant, map[2] becomes 1, and a
            // switch on map[type.ordinal()] takes case 1.
            map[AdType.NATIVE_BANNER_AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_VIDEO_AD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_AD_EX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_VIDEO_AD_EX.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_ICON_AD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_VIDEO_ICON_AD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_INTERS_AD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_INTERS_VIDEO_AD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_TEMPLATE_BANNER_AD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_TEMPLATE_AD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.NATIVE_TEMPLATE_INTERS_AD.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.INTERSTITIAL_AD.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.INTERSTITIAL_VIDEO_AD.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.BANNER_AD.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[AdType.REWARD_VIDEO_AD.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$belnotra$ads$AdType = map;
    }
}
