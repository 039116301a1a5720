package com.belnotra.ad;

/**
 * The platform a build ships for, named by platformConf.name in LeyunAdConf.json.
 */
public enum AdPlatformType {
    NOTHING("nothingAd"),
    VIVO("vivoAd"),
    VIVOSUB("vivoSubAd"),
    OPPO("oppoAd"),
    OPPOASTORE("oppoAStoreAd"),
    XIAOMI("xiaomiAd"),
    XIAOMIMIG("xiaomiMigAd"),
    HONOR("honorAd"),
    HUAWEI("huaweiAd");

    public final String flag;

    AdPlatformType(String flag) {
        this.flag = flag;
    }

    /**
     * An unknown or missing flag gives NOTHING.
     */
    public static AdPlatformType positionByFlag(String flag) {
        for (AdPlatformType type : values()) {
            if (type.flag.equalsIgnoreCase(flag)) {
                return type;
            }
        }
        return NOTHING;
    }
}
