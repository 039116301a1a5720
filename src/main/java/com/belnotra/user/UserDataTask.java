/*
 * Runnable that carries a manager, context and listener to the executor and starts an adapter
 * fetch when run.
 */
package com.belnotra.user;

import android.content.Context;

public final class UserDataTask implements Runnable {

    public final UserCenterManager manager;
    public final Context context;
    public final UserCenterListener listener;
    public final int mode;

    public UserDataTask(UserCenterManager manager, Context context, UserCenterListener listener, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Mode 0 fetches the signature; any other value, such as the 1 that getUserInfo passes,
        // fetches the profile.
        switch (mode) {
            case 0:
            UserCenterManager.requestUserSignature(manager, context, listener);
            break;
            default:
            UserCenterManager.handleUserInfoRequest(manager, context, listener);
            break;
        }
    }
}
