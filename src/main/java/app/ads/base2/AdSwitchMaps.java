/*
 * Builds two lookup tables, one for AdStyle and one for AdType, that turn an enum constant's
 * ordinal into a fixed case number. Switch code can then branch on those numbers however the enums
 * order their constants. Both tables are filled once, in the static initializer.
 */
package app.ads.base2;

import com.belnotra.ads.AdStyle;
import com.belnotra.ads.AdType;

public abstract class AdSwitchMaps {
    /**
     * Indexed by AdStyle ordinal and sized to the constants present when the class loads; V1
     * through MULTI_STYLE get 1 to 6, and any other slot stays 0.
     */
    public static final int[] $SwitchMap$com$belnotra$ads$AdStyle = new int[AdStyle.values().length];
    /**
     * Indexed by AdType ordinal; it is created in the static block after the AdStyle table is
     * filled, and BANNER_AD through FLOAT_AD get 1 to 17.
     */
    public static final int[] $SwitchMap$com$belnotra$ads$AdType;

    static {
        // Each entry has its own try, so a constant missing from the enum at runtime raises
        // NoSuchFieldError only for that entry; that slot keeps 0 and the rest of the table is
        // still filled.
        try {
            $SwitchMap$com$belnotra$ads$AdStyle[AdStyle.V1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdStyle[AdStyle.V2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdStyle[AdStyle.V3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdStyle[AdStyle.V4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdStyle[AdStyle.V40.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdStyle[AdStyle.MULTI_STYLE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        // Sized from AdType.values() at class load, so an AdType constant not mapped below still
        // gets a slot, which reads 0.
        $SwitchMap$com$belnotra$ads$AdType = new int[AdType.values().length];
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.BANNER_AD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_TEMPLATE_BANNER_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_BANNER_AD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_INTERS_AD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_INTERS_VIDEO_AD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.INTERSTITIAL_VIDEO_AD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.INTERSTITIAL_AD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_TEMPLATE_INTERS_AD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_SPLASH_AD.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_SPLASH_HOT_START_AD.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.SPLASH_AD.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.SPLASH_HOT_START_AD.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_AD.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_VIDEO_AD.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_TEMPLATE_AD.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.NATIVE_FLOAT_AD.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        // FLOAT_AD takes the last number, 17; because numbering starts at 1, a slot left at 0
        // marks a constant with no case.
        try {
            $SwitchMap$com$belnotra$ads$AdType[AdType.FLOAT_AD.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
    }
}
