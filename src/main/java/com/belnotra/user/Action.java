package com.belnotra.user;

/**
 * Action codes passed to UserCenterListener, telling which request a result belongs to.
 */
public interface Action {

    //登录
    int LOGIN = 1000;
    //获取游戏服务
    int GET_USER_SIGNATURE = 1001;
    //获取个人信息
    int GET_USER_INFO = 1002;
    //游戏退出
    int EXIT_GAME = 1003;
    //实名认证
    int GET_VERIFIED_INFO = 1004;
    //支付
    int PAY = 1005;
}
