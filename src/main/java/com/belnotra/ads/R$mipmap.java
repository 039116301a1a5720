package com.belnotra.ads;

/**
 * Mipmap image resource ids, not bitmaps. Resolve them with Resources getDrawable or
 * setImageResource. They are not final, so a switch cannot branch on them.
 */
public final class R$mipmap {
    public static int ad_close_round = 2131558400;

    public static int bg_ad_box = 2131558408;

    public static int bg_native_express_v21 = 2131558409;

    public static int bg_native_express_v21_cta = 2131558410;

    public static int leyun_ad_close = 2131558418;

    public static int leyun_ad_float_v1_bg = 2131558419;

    public static int leyun_ad_float_v2_bg = 2131558420;

    public static int leyun_ad_float_v3_bg = 2131558421;

    public static int leyun_ad_float_v4_bg = 2131558422;

    public static int leyun_ad_hint = 2131558423;

    public static int leyun_ad_hongbao = 2131558424;

    public static int native_banner_v31_close = 2131558426;

    public static int native_banner_v31_cta = 2131558427;

    public static int native_express_v21_close = 2131558428;

    public static int native_inters_btn_bg = 2131558429;

    public static int native_inters_v10_bg = 2131558430;

    public static int native_inters_v10_cta = 2131558431;

    public static int native_inters_v10_title = 2131558432;

    public static int native_inters_v11_bg = 2131558433;

    public static int native_inters_v11_cta = 2131558434;

    public static int native_inters_v12_bg = 2131558435;

    public static int native_inters_v12_cta = 2131558436;

    public static int native_inters_v13_cta = 2131558437;

    public static int native_inters_v15_cta = 2131558438;

    public static int native_inters_v15_title = 2131558439;

    public static int native_inters_v16_bg = 2131558440;

    public static int native_inters_v16_bg2 = 2131558441;

    public static int native_inters_v16_close = 2131558442;

    public static int native_inters_v16_cta = 2131558443;

    public static int native_inters_v1_bg = 2131558444;

    public static int native_inters_v1_close = 2131558445;

    public static int native_inters_v1_cta = 2131558446;

    public static int native_inters_v2_bg = 2131558447;

    public static int native_inters_v2_close = 2131558448;

    public static int native_inters_v2_cta = 2131558449;

    public static int native_inters_v2_yinxing = 2131558450;

    public static int native_inters_v3_cta = 2131558451;

    public static int native_inters_v3_shitou = 2131558452;

    public static int native_inters_v4_bg = 2131558453;

    public static int native_inters_v4_caidai = 2131558454;

    public static int native_inters_v4_cta = 2131558455;

    public static int native_inters_v4_longzhou_hong = 2131558456;

    private R$mipmap() {
    }
}
