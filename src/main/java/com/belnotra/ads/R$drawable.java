package com.belnotra.ads;

/**
 * Drawable resource ids, not images. Load them through Resources or setImageResource.
 */
public final class R$drawable {
    public static int aaa_continue_bg = 2131165185;

    public static int aaa_feed_border = 2131165186;

    public static int app_native_ad_close = 2131165273;

    public static int app_webview_close = 2131165274;

    public static int bg_cta_bg = 2131165278;

    private R$drawable() {
    }
}
