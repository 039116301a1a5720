package com.belnotra.ads;

/**
 * View ids for findViewById. An id that differs from the packaged layouts makes findViewById
 * return null rather than throw, so callers must check the result. The fields are not final, so
 * they cannot be switch case labels; compare them with if/else instead.
 */
public final class R$id {
    public static int app_icon = 2131230794;

    public static int app_native_ad_app = 2131230795;

    public static int app_native_ad_app_developer = 2131230796;

    public static int app_native_ad_app_introduction = 2131230797;

    public static int app_native_ad_app_permission = 2131230798;

    public static int app_native_ad_app_privacy = 2131230799;

    public static int app_native_ad_app_version = 2131230800;

    public static int app_native_ad_call_to_action_container = 2131230801;

    public static int app_native_ad_call_to_action_text = 2131230802;

    public static int app_native_ad_click = 2131230803;

    public static int app_native_ad_close = 2131230804;

    public static int app_native_ad_close_container = 2131230805;

    public static int app_native_ad_desc = 2131230806;

    public static int app_native_ad_icon = 2131230807;

    public static int app_native_ad_logo = 2131230808;

    public static int app_native_ad_logo_container = 2131230809;

    public static int app_native_ad_media = 2131230810;

    public static int app_native_ad_title = 2131230811;

    public static int app_webview = 2131230812;

    public static int app_webview_close = 2131230813;

    public static int app_webview_progressbar = 2131230814;

    public static int app_webview_title = 2131230815;

    public static int attach_to_window_count_tag = 2131230817;

    public static int box_bg = 2131230833;

    public static int btn_continue = 2131230838;

    public static int engage_touch_view = 2131230884;

    public static int exit_game = 2131230886;

    public static int hw_native_cta = 2131230935;

    public static int leyun_ad_container = 2131230959;

    public static int leyun_banner_container = 2131230960;

    public static int leyun_banner_container2 = 2131230961;

    public static int leyun_native_express_ad_container = 2131230963;

    public static int leyun_native_inters_ad_container = 2131230964;

    public static int native_ad_container = 2131231311;

    public static int native_ad_content = 2131231312;

    public static int native_banner_Layout = 2131231313;

    public static int native_banner_bg = 2131231314;

    public static int native_banner_desc = 2131231315;

    public static int native_banner_hint = 2131231316;

    public static int native_banner_title = 2131231317;

    public static int native_bg = 2131231318;

    public static int native_call_to_action_container = 2131231319;

    public static int native_close = 2131231320;

    public static int native_close_container = 2131231321;

    public static int native_content = 2131231322;

    public static int native_content_icon = 2131231323;

    public static int native_cta = 2131231324;

    public static int native_desc = 2131231325;

    public static int native_hint = 2131231326;

    public static int native_inters_bg = 2131231327;

    public static int native_inters_close = 2131231328;

    public static int native_inters_content = 2131231329;

    public static int native_inters_desc = 2131231330;

    public static int native_inters_hint = 2131231331;

    public static int native_inters_title = 2131231332;

    public static int native_splash_ad_anim = 2131231333;

    public static int native_splash_app_desc = 2131231334;

    public static int native_splash_app_icon = 2131231335;

    public static int native_splash_app_name = 2131231336;

    public static int native_splash_bg = 2131231337;

    public static int native_splash_close = 2131231338;

    public static int native_splash_content = 2131231339;

    public static int native_splash_cta = 2131231340;

    public static int native_splash_hint = 2131231341;

    public static int native_splash_icon = 2131231342;

    public static int native_title = 2131231343;

    public static int new_banner_container = 2131231346;

    public static int new_native_template_container = 2131231347;

    public static int new_spalsh_container = 2131231348;

    public static int re_call = 2131231396;

    public static int se_native_inters_ad = 2131231409;

    public static int self_render_float_ad_bg = 2131231421;

    public static int self_render_float_ad_close = 2131231422;

    public static int self_render_float_ad_content = 2131231423;

    public static int self_render_float_ad_gif_view = 2131231424;

    public static int self_render_float_hint = 2131231425;

    public static int show_splash_result = 2131231430;

    public static int template_container = 2131231460;

    public static int touch_view = 2131231478;

    /**
     * The private constructor keeps this holder from being instantiated. Every resource holder
     * here follows the same rule.
     */
    private R$id() {
    }
}
