/*
 * Runnable that carries a manager, activity and listener to the executor and, when run, starts
 * either the verification request or the login flow on the manager.
 */
package com.belnotra.user;

import android.app.Activity;

public final class LoginTask implements Runnable {

    public final UserCenterManager manager;
    public final Activity activity;
    public final UserCenterListener listener;
    public final int mode;

    public LoginTask(UserCenterManager manager, Activity activity, UserCenterListener listener, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Mode 0 requests verified info; any other value, such as the 1 that doLogin passes,
        // starts the login.
        switch (mode) {
            case 0:
            UserCenterManager.handleVerifiedInfo(manager, activity, listener);
            break;
            default:
            UserCenterManager.loginWithSkip(manager, activity, listener);
            break;
        }
    }
}
