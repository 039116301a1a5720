/*
 * Pairs each ad kind with a numeric id and a string key, and resolves either one back to its
 * constant. Each lookup scans values() in declaration order and returns a caller-supplied default
 * when nothing matches. The one-argument id lookup uses FAILED_AD as that default.
 */
package com.belnotra.ads;

public enum AdType {
    P_BANNER(10001, "p_banner"),
    P_SPLASH(10002, "p_kp"),
    P_INTERS(10003, "p_cp"),
    P_VIDEO(10004, "p_video"),
    P_NATIVE(10005, "p_express"),


    /**
     * Sentinel with id -1, returned by positionById(int) when no id matches.
     */
    FAILED_AD(-1, "failed"),

    SPLASH_AD(100, "splash"),
    SPLASH_HOT_START_AD(101, "hotStart"),

    BANNER_AD(300, "banner"),

    NATIVE_AD(201, "native"),
    NATIVE_VIDEO_AD(700, "nativeVideo"),
    NATIVE_BANNER_AD(400, "nativeBanner"),
    NATIVE_INTERS_AD(600, "nativeInters"),
    NATIVE_INTERS_VIDEO_AD(800, "nativeIntersVideo"),
    NATIVE_SPLASH_AD(900, "nativeSplash"),
    NATIVE_SPLASH_HOT_START_AD(901, "nativeHotStart"),
    NATIVE_FLOAT_AD(1100, "nativeFloat"),


    INTERSTITIAL_AD(1000, "inters"),
    INTERSTITIAL_VIDEO_AD(1001, "intersVideo"),

    REWARD_VIDEO_AD(1200, "reward"),

    FLOAT_AD(1300, "floatIcon"),


    NATIVE_TEMPLATE_AD(202, "nativeTemplate"),
    NATIVE_TEMPLATE_BANNER_AD(401, "nativeTemplateBanner"),
    NATIVE_TEMPLATE_INTERS_AD(601, "nativeTemplateInters"),


    NATIVE_ICON_AD(203, "nativeIcon"),
    NATIVE_VIDEO_ICON_AD(703, "nativeIconVideo"),


    NATIVE_AD_EX(204, "nativeEx"),
    NATIVE_VIDEO_AD_EX(704, "nativeVideoEx"),

    ;

    private final int id;
    private final String adType;

    AdType(int _id, String _adType) {
        id = _id;
        adType = _adType;
    }

    public static AdType positionById(int id) {
        return AdType.positionById(id, FAILED_AD);
    }

    /**
     * The first match wins; no two constants share an id, so the order only affects how long the
     * scan runs.
     */
    public static AdType positionById(int id, AdType _default) {
        for (AdType iPosition : values()) {
            if (id == iPosition.id) return iPosition;
        }
        return _default;
    }

    /**
     * Matching is exact and case-sensitive, so "Banner" falls through to _default; a null _adType
     * also yields _default because equals(null) is false.
     */
    public static AdType positionByType(String _adType, AdType _default) {
        for (AdType iPosition : AdType.values()) {
            if (iPosition.getAdType().equals(_adType)) return iPosition;
        }
        return _default;
    }

    public String getAdType() {
        return adType;
    }

    public int getId() {
        return id;
    }
}
