/*
 * Holds string constants for the SDK: a domain prefix, the name of an ad config JSON file, and key
 * names for ad IDs, ad timeouts and click strategy, ad statistics, splash text, template style and
 * type, WebView touch reporting and the SDK app key check. Every member is a public static final
 * String.
 */
package com.belnotra.core;

/**
 * 常量类
 */
public class Const {
    //域名信息
    public static final String DOMAIN_NAME = "https://sdk.example";

    public static final String LEYUN_AD_CONF_JSON_NAME = "LeyunAdConf.json";

    /**
     * Keys for the app's ad ID and login ID, and for a debug flag on ad placements.
     */
    public static final String APP_AD_ID_KEY = "appAdId";
    public static final String APP_LOGIN_ID_KEY = "appLoginId";
    public static final String AD_PLACEMENT_DEBUG_FLAG_KEY = "ad_placement_debug_flag";

    //关于广告的一些key
    public static final String AD_TIME_OUT_KEY = "ad_time_out_key";
    public static final String AD_CLICK_STRATEGY_GROUP_KEY = "adCSGroup";  //点击组策略
    public static final String AD_PLACEMENT_ID_KEY = "ad_placement_id";

    public static final String LY_STATISTICS_NAME = "ly_statistics_name";

    /**
     * Short keys for ad metrics. Callers that store or read these values must use the same
     * literals.
     */
    public static final String AD_MT = "adMt";
    public static final String AD_ECPM = "adEcpm"; //请求的广告的ecpm
    public static final String AD_DOWN_LOAD = "addl"; //下载安装了的广告
    public static final String AD_MISJUDGE = "adMj"; //误触了的

    //关于闪屏广告的一些key
    public static final String SPLASH_AD_TITLE_KEY = "splash_ad_title_key";
    public static final String SPLASH_AD_DESC_KEY = "splash_ad_desc_key";

    /**
     * 当前模板样式
     */
    public static final String AD_STYLE_KEY = "adStyle";

    public static final String AD_TYPE_KEY = "adType";


    //webview 上报
    public static final String KEY_P_P = "pp";
    /**
     * Keys for reporting the user agent and the touch events captured in a WebView.
     */
    public static final String KEY_U_A = "ua";
    public static final String KEY_TOUCH_EVENT = "touchEvent";
    public static final String KEY_TOUCH_EVENT_DATA = "touchEventData";
    public static final String KEY_TOUCH_EVENT_DOWN = "touchEventDown";
    public static final String KEY_TOUCH_EVENT_UP = "touchEventUp";

    // SDK初始化参数合法校验
    public static final String KEY_SDK_APP_KEY = "lywxAppKey";



}
