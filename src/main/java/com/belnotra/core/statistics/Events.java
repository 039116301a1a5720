/*
 * Holds the event key strings passed to analytics reporting, one constant per event. As interface
 * fields they are implicitly public static final compile-time constants, so their values are
 * inlined into each caller and a changed value takes effect only where callers are recompiled.
 * Prefixes are not a reliable guide to the event: the play-end key uses "c_Video" while the reward
 * click key is "c_reward".
 */
package com.belnotra.core.statistics;

/**
 * 上报事件key定义
 */
public interface Events {
    /**
     * Paired keys with no comment of their own; the second value is the first with "_t" appended.
     */
    String OPPO_PLUGIN_VERSION_CHANGE = "o_p_v_change";
    String OPPO_PLUGIN_VERSION_CHANGE_T = "o_p_v_change_t";
    //开屏广告展示后上报
    String SPLASH_AD_DISPLAYED = "s_Splash";
    //开屏广告关闭后上报
    String SPLASH_AD_DISMISSED = "dm_splash";
    //开屏广告点击后上报
    String SPLASH_AD_CLICKED = "c_Splash";
    //插屏广告展示后上报
    String INTERSTITIAL_AD_DISPLAYED = "s_Interstitial";
    //插屏广告关闭后上报
    String INTERSTITIAL_AD_DISMISSED = "dm_inters";
    //插屏广告点击后上报
    String INTERSTITIAL_AD_CLICKED = "c_Interstitial";
    //banner广告展示后上报
    String BANNER_AD_SHOWED = "s_Banner";
    //banner广告点击后上报
    String BANNER_AD_CLICKED = "c_Banner";
    //激励视频广告展示后上报
    String REWARD_VIDEO_AD_SHOW = "s_Video";
    //激励视频广告播放完成后上报
    String REWARD_VIDEO_AD_PLAY_END = "c_Video";
    //激励视频广告点击后上报
    String REWARD_VIDEO_AD_CLICKED = "c_reward";
    //激励视频广告请求上报
    String REWARD_VIDEO_AD_LOAD_REQUEST = "reward_request";
    //激励视频广告请求失败上报
    String REWARD_VIDEO_AD_FAILED = "reward_failed";
    //激励视频广告请求成功上报
    String REWARD_VIDEO_AD_LOADED = "reward_loaded";
    //激励视频广告获得奖励上报
    String REWARD_VIDEO_AD_EARN_REWARD = "earn_reward";
    //原生信息流广告展示后上报
    String NATIVE_AD_SHOWED = "s_Native";
    //原生信息流广告点击后上报
    String NATIVE_AD_CLICKED = "c_Native";
    //进入游戏上报
    String INTER_GAME = "inter_game";
    /**
     * Native icon ad keys; their values are the native ad show and click values with "_auto"
     * appended, so reports can tell the two formats apart.
     */
    String NATIVE_ICON_AD_SHOWED = "s_Native_auto";
    String NATIVE_ICON_AD_CLICKED = "c_Native_auto";
    //悬浮icon广告展示上报
    String FLOAT_AD_SHOWED = "s_floatIcon";
    //广告行为数据上报
    String AD_ACTION_REPORT = "ad_action_report";
    //用户登录成功上报
    String LOGIN_SUCCESS = "loginSuccess";
    //用户登录失败上报
    String LOGIN_FAILED = "loginFailed";
    //用户跳过登录上报
    String LOGIN_SKIP = "loginSkip";
    //游戏时长
    String GAME_DURATION = "game_duration";
    //友盟游戏等级上报
    String UM_PLUS_GAME_LEVEL = "um_plus_game_level";
    //用户选择同意用户协议上报
    String USER_AGREEMENT_AGREE = "user_agreement_agree";
    //用户选择不同意用户协议上报
    String USER_AGREEMENT_REFUSE = "user_agreement_refuse";
    //设备环境风险检测信息上报
    String DEVICES_ENV_BLOCK_INFO = "deviceEnvInfo";
    //vivo用户上报
    String VIVO_REPORT = "vivo_report";
    //小米广告通用上报
    String MI_AD_ACTION_REPORT = "mi_ad_action_report";
    //oppo广告通用上报
    String OPPO_AD_ACTION_REPORT = "oppo_ad_action_report";
    //vivo广告通用上报
    String VIVO_AD_ACTION_REPORT = "vivo_ad_action_report";

    //小米广告错误事件集合
    String AD_ERROR_MI = "xiaomi-it-aderror";
    //华为广告错误事件集合
    String AD_ERROR_HUAWEI = "huawei-it-aderror";
    //oppo广告错误事件集合
    String AD_ERROR_OPPO = "oppo-it-aderror";
    //vivo广告错误事件集合
    String AD_ERROR_VIVO = "vivo-it-aderror";

    /**
     * Channel key written in the same hyphenated "-it-" style as the ad error keys above, not the
     * underscore style used elsewhere.
     */
    String AD_CHANNEL = "it-adchannel";

}
