package com.belnotra.ads;

/**
 * Layout resource ids for inflation. An id with no packaged layout makes inflate throw
 * Resources.NotFoundException.
 */
public final class R$layout {
    public static int app_native_ad = 2131427360;

    public static int app_webview = 2131427361;

    public static int dialog_login_fail = 2131427366;

    public static int dialog_real_name_fail = 2131427368;

    public static int native_banner_v31 = 2131427511;

    public static int native_ex_v23 = 2131427512;

    public static int native_inters_v11 = 2131427513;

    public static int native_inters_v12 = 2131427514;

    public static int native_splash_v1 = 2131427515;

    public static int native_template_ad_container_close = 2131427516;

    public static int native_template_inters_container = 2131427517;

    public static int native_template_native_container = 2131427518;

    public static int native_v21 = 2131427519;

    public static int native_v25 = 2131427520;

    public static int nativeicon_v50 = 2131427521;

    public static int nativeicon_v51 = 2131427522;

    public static int nativeicon_v52 = 2131427523;

    public static int self_render_float_ad_v1 = 2131427534;

    public static int self_render_float_ad_v2 = 2131427535;

    public static int self_render_float_ad_v3 = 2131427536;

    public static int self_render_float_ad_v4 = 2131427537;

    private R$layout() {
    }
}
