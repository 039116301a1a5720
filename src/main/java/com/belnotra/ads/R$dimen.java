package com.belnotra.ads;

/**
 * Dimension resource ids, not sizes. Convert them with Resources getDimension or
 * getDimensionPixelSize before using them as pixels.
 */
public final class R$dimen {
    public static int leyun_native_banner_desc_text_size = 2131099787;

    public static int leyun_native_banner_title_text_size = 2131099788;

    public static int leyun_native_hint_height = 2131099789;

    public static int leyun_native_hint_width = 2131099790;

    public static int leyun_native_inters_close_height = 2131099791;

    public static int leyun_native_inters_close_height_2 = 2131099792;

    public static int leyun_native_inters_close_width = 2131099793;

    public static int leyun_native_inters_close_width_2 = 2131099794;

    public static int leyun_native_inters_cta_text_size = 2131099795;

    public static int leyun_native_margin_left = 2131099796;

    public static int native_splash_app_name_text_size = 2131099805;

    private R$dimen() {
    }
}
