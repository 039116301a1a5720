/*
 * Contract that each platform adapter implements and UserCenterManager drives: initialization,
 * verification, login, signature and profile fetches, exit, a subject jump and a store review
 * page, with results returned through the nested single-method listeners.
 */
package com.belnotra.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnotra.user.result.Data;
import com.belnotra.user.result.UserInfoData;

public interface UserCenter {

    void initUserCenter(Application application);

    void doGetVerifiedInfo(Activity activity, UserCenterListener listener);

    void login(Activity activity, @NonNull LoginAdListener listener);

    /**
     * Variant with a skip hook; UserCenterManager calls this one, passing a DeferredAction as the
     * SkipListener.
     */
    void login(Activity activity, @NonNull LoginAdListener listener, @NonNull SkipListener skipListener);

    void getUserSignature(Context activity, @NonNull UserSignatureListener listener);

    void getUserInfo(Context activity, @NonNull UserInfoListener listener);

    void exitGame(Activity activity, ExitListener listener);

    /**
     * The three payment methods default to empty bodies, so an adapter that does not override them
     * never calls the listener.
     */
    default void doPay(final Activity activity, final String payJson, final PayListener listener) {

    }

    default void doMiPay(Activity activity,  final int axis, final String orderInfo, final int uid, final PayListener listener) {

    }

    default void queryPurchases(final Activity activity, final PayListener listener) {

    }

    void jumpLeisureSubject();


    boolean openStoreReviewPage(Activity activity);

    interface LoginAdListener {

        void result(boolean result);
    }

    interface SkipListener {

        void onSkip();
    }

    interface UserSignatureListener {
        void result(@Nullable Data data);
    }

    interface UserInfoListener {
        void result(@Nullable UserInfoData data);
    }

    interface ExitListener {
        void result(boolean result);
    }


    interface PayListener {
        void result(boolean success, int statusCode, String msg);
    }
}
