/*
 * Payment entry taking a parameter string, with separate success, failure and cancel callbacks
 * carrying strings.
 */
package com.belnotra.user;

import android.app.Activity;

public interface PayCenter {

    void pay(Activity activity, final String params, final PayListener listener);

    interface PayListener {
        void onSuccess(String result);

        void onFailed(String s);

        void onCancel(String s);
    }
}
