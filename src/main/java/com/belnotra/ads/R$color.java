package com.belnotra.ads;

/**
 * Color resource ids, not ARGB values. Resolve them through a Context before drawing.
 */
public final class R$color {
    public static int leyun_ad_native_cta_back_color = 2131034188;

    public static int leyun_ad_native_cta_text_color = 2131034189;

    private R$color() {
    }
}
