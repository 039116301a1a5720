/*
 * Adapter callback for the login flow: the boolean login outcome goes to
 * UserCenterManager.handleLoginAd and the signature Data goes to handleLoginSignature, each with
 * the manager, activity and listener captured at construction.
 */
package com.belnotra.user;

import android.app.Activity;

import com.belnotra.user.result.Data;

public final class LoginCallback implements UserCenter.UserSignatureListener, UserCenter.LoginAdListener {

    public final UserCenterManager manager;
    public final Activity activity;
    public final UserCenterListener listener;

    public LoginCallback(UserCenterManager manager, Activity activity, UserCenterListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void result(Data bean) {
        UserCenterManager.handleLoginSignature(manager, activity, listener, bean);
    }

    @Override
    public void result(boolean result) {
        UserCenterManager.handleLoginAd(manager, activity, listener, result);
    }

}
