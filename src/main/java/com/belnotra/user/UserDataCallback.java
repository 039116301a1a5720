/*
 * Adapter listener for both fetches: a Data reply goes to handleUserSignatureResult and a
 * UserInfoData reply to handleUserInfoResult, each carrying the manager, context and listener
 * captured when the request was made, so the manager can validate, cache and answer that listener.
 */
package com.belnotra.user;

import android.content.Context;

import com.belnotra.user.result.Data;
import com.belnotra.user.result.UserInfoData;

public final class UserDataCallback implements UserCenter.UserSignatureListener, UserCenter.UserInfoListener {

    public final UserCenterManager manager;
    public final Context context;
    public final UserCenterListener listener;

    public UserDataCallback(UserCenterManager manager, Context context, UserCenterListener listener) {
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void result(Data result) {
        UserCenterManager.handleUserSignatureResult(manager, context, listener, result);
    }

    @Override
    public void result(UserInfoData userInfoData) {
        UserCenterManager.handleUserInfoResult(manager, context, listener, userInfoData);
    }
}
