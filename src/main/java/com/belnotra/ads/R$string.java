package com.belnotra.ads;

/**
 * String resource ids. getString resolves them, while string concatenation prints the id number
 * instead of the text.
 */
public final class R$string {
    public static int ads_adCore_ver = 2131623984;

    public static int c_d_background = 2131624016;

    public static int c_d_close = 2131624017;

    public static int c_d_gif = 2131624018;

    public static int jump = 2131624122;

    private R$string() {
    }
}
