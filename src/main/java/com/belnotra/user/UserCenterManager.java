/*
 * Picks a UserCenter implementation for the running ad platform, creates it by reflection, and
 * routes login, signature, profile, verification, payment and exit requests to it, reporting
 * outcomes to a UserCenterListener under an Action code. Signature and profile results are cached:
 * a valid cache answers at once; otherwise a task goes to AdExecutorHolder, the adapter replies
 * via LoginCallback or UserDataCallback, the reply is checked and cached, and the public method is
 * called again so its cache branch sends the success.
 */
package com.belnotra.user;

import com.belnotra.ads.LeyunAds;

import app.core.AdExecutorHolder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnotra.ad.AdPlatformType;
import com.belnotra.core.AndroidApplication;
import com.belnotra.core.statistics.ReportEventFactory;
import com.belnotra.core.tool.MapWrapper;
import com.belnotra.user.result.Data;
import com.belnotra.user.result.Result;
import com.belnotra.user.result.UserInfoData;

import app.core.DeferredAction;

import app.ads.view.AdEventCallback;

public class UserCenterManager {

    /**
     * Codes put into Result: NOT_SUPPORT_USER_CENTER_CODE when login, signature, profile or
     * verification finds no adapter; FAILED_CODE for rejected replies and for the pay paths
     * without an adapter.
     */
    public static final int SUCCESS = 1000;
    public static final int FAILED_CODE = -1002;
    public static final int NOT_SUPPORT_USER_CENTER_CODE = -1000;
    public static final String HOOK_REAL_NAME_EVENT = "h_r_n_e";

    /**
     * The private request steps use this without a null check; the public methods that start those
     * flows check it first.
     */
    private UserCenter mUserCenter;
    /**
     * Shared by doLogin and getUserSignature, so a signature cached by a login also answers later
     * signature requests without another adapter call.
     */
    @Nullable
    private Data mUserSignData = null;
    /**
     * Filled only with data that passed checkLegality, by getUserInfoWithData or storeUserInfo.
     */
    @Nullable
    private UserInfoData mUserInfoData = null;
    private static UserCenterManager sUserCenterManager;

    /**
     * Platforms without a case here leave className at its initial value.
     */
    private UserCenterManager(Application application) {
        try {
            String className = "";
            AdPlatformType type = AndroidApplication.queryAdPlatform();
            switch (type) {
                case OPPO:
                    className = UserCenterClassName.classNameOf(UserCenterClassName.OPPO);
                    break;
                case VIVO:
                    className = UserCenterClassName.classNameOf(UserCenterClassName.VIVO);
                    break;
                case XIAOMI:
                    className = UserCenterClassName.classNameOf(UserCenterClassName.XIAOMI);
                    break;
                case HONOR:
                    className = UserCenterClassName.classNameOf(UserCenterClassName.HONOR);
                    break;
                case HUAWEI:
                    className = UserCenterClassName.classNameOf(UserCenterClassName.HUAWEI);
                    break;
            }
            // If the class is absent, cannot be created, or does not implement UserCenter, control
            // goes to the catch.
            Class clazz = Class.forName(className);
            mUserCenter = (UserCenter) clazz.newInstance();
            mUserCenter.initUserCenter(application);
        } catch (Throwable throwable) {
            return;
        }
    }

    /**
     * Creates the singleton at most once; later calls, even with another Application, have no
     * effect.
     */
    public static void init(Application application) {
        if (sUserCenterManager == null) {
            synchronized (UserCenterManager.class) {
                if (sUserCenterManager == null) {
                    sUserCenterManager = new UserCenterManager(application);
                }
            }
        }
    }

    /**
     * Returns null until init has run.
     */
    public static UserCenterManager getInstance() {
        return sUserCenterManager;
    }

    /**
     * The adapter's own code and message are passed through; listener is dereferenced on the
     * no-adapter path, so it must be non-null.
     */
    public void doPay(Activity activity, final String payJson, final UserCenterListener listener) {
        if (mUserCenter != null) {
            mUserCenter.doPay(activity, payJson, new UserCenter.PayListener() {
                @Override
                public void result(boolean success, int statusCode, String msg) {
                    dispatchPayResult(listener, success, statusCode, msg);
                }
            });
        } else {
            listener.onFailed(Action.PAY, new Result("failed", FAILED_CODE));
        }
    }

    /**
     * Unlike doPay, the reply is normalized by notifyMiPayResult, so the adapter's code and
     * message do not reach the listener.
     */
    public void doMiPay(Activity activity,  final int axis, final String orderInfo, final int uid, final UserCenterListener listener) {
        if (mUserCenter != null) {
            mUserCenter.doMiPay(activity, axis, orderInfo, uid, new UserCenter.PayListener() {
                @Override
                public void result(boolean success, int statusCode, String msg) {
                    dispatchMiPayResult(listener, success, statusCode, msg);
                }
            });
        } else {
            listener.onFailed(Action.PAY, new Result("failed", FAILED_CODE));
        }
    }

    /**
     * Acts only when an adapter exists and queryAdPlatform returns OPPO or OPPOASTORE; otherwise
     * nothing happens.
     */
    public void jumpLeisureSubject(Context activity) {
        if (mUserCenter != null) {
            if (AndroidApplication.queryAdPlatform() == AdPlatformType.OPPO
                    || AndroidApplication.queryAdPlatform() == AdPlatformType.OPPOASTORE) {
                mUserCenter.jumpLeisureSubject();
            }
        }
    }

    public void queryPurchases(final Activity activity, final UserCenterListener listener) {
        if (mUserCenter != null) {
            mUserCenter.queryPurchases(activity, new UserCenter.PayListener() {
                @Override
                public void result(boolean success, int statusCode, String msg) {
                    dispatchQueryResult(listener, success, statusCode, msg);
                }
            });
        } else {
            listener.onFailed(Action.PAY, new Result("failed", FAILED_CODE));
        }
    }


    /**
     * LoginTask mode 0 hands this same listener to the adapter's doGetVerifiedInfo, so the adapter
     * reports directly. Without an adapter, failure is sent only to a non-null listener.
     */
    public void doGetVerifiedInfo(Activity activity, UserCenterListener listener){
        if (mUserCenter != null) {
            AdExecutorHolder.execute(new LoginTask(this, activity, listener, 0));
        } else {
            if (listener != null) {
                listener.onFailed(Action.GET_VERIFIED_INFO, new Result("not support", NOT_SUPPORT_USER_CENTER_CODE));
            }
        }
    }


    /**
     * Example with an empty cache: LoginTask mode 1 calls adapter.login; a true outcome makes
     * loginAfterAd request the signature; a valid signature is cached by loginWithSignature, which
     * calls doLogin again and now takes the cache branch. A false outcome or invalid signature
     * gives onFailed with a default Result.
     */
    public void doLogin(final Activity activity, @NonNull UserCenterListener listener) {
        if (mUserCenter == null) {
            listener.onFailed(Action.LOGIN, new Result("not support", NOT_SUPPORT_USER_CENTER_CODE));
            return;
        }

        // A valid cached signature is sent as JSON with SUCCESS, followed by enterGameShowAd with
        // true.
        if (mUserSignData != null && mUserSignData.checkLegality()) {
            listener.onSuccess(Action.LOGIN, new Result(mUserSignData.toJson(), SUCCESS));
            //通知广告系统
            LeyunAds.getInstance().enterGameShowAd(activity, true);
            return;
        }
        // The listener is answered later, from the adapter's callbacks.
        AdExecutorHolder.execute(new LoginTask(this, activity, listener, 1));
    }

    public void getUserSignature(Context activity, @NonNull UserCenterListener listener) {
        if (mUserCenter == null) {
            listener.onFailed(Action.GET_USER_SIGNATURE, new Result("not support", NOT_SUPPORT_USER_CENTER_CODE));
            return;
        }

        if (mUserSignData != null && mUserSignData.checkLegality()) {
            listener.onSuccess(Action.GET_USER_SIGNATURE, new Result(mUserSignData.toJson(), SUCCESS));
            return;
        }
        // UserDataTask mode 0 asks the adapter; getUserSignatureWithData then validates, caches
        // and re-enters this method.
        AdExecutorHolder.execute(new UserDataTask(this, activity, listener, 0));
    }

    public void getUserInfo(Context activity, UserCenterListener listener) {
        if (mUserCenter == null) {
            listener.onFailed(Action.GET_USER_INFO, new Result("not support", NOT_SUPPORT_USER_CENTER_CODE));
            return;
        }

        if (mUserInfoData != null && mUserInfoData.checkLegality()) {
            listener.onSuccess(Action.GET_USER_INFO, new Result(mUserInfoData.toJson(), SUCCESS));
            return;
        }

        // Mode 1 selects the profile fetch; the reply re-enters here through getUserInfoWithData.
        AdExecutorHolder.execute(new UserDataTask(this, activity, listener, 1));
    }


    /**
     * Without an adapter the ExitListener is not called.
     */
    public void exitGame(Activity activity, UserCenter.ExitListener listener) {
        if (mUserCenter != null) {
            mUserCenter.exitGame(activity, listener);
        }
    }

    public boolean openStoreReviewPage(Activity activity) {
        boolean result = false;
        if (mUserCenter != null) {
            result = mUserCenter.openStoreReviewPage(activity);
        }
        return result;
    }

    /**
     * Most static methods below only forward: PayCallback, LoginCallback, LoginTask,
     * UserDataCallback and UserDataTask call them to reach private steps of this class.
     */
    public static void dispatchQueryResult(UserCenterListener listener, boolean success, int code, String msg) {
        notifyPurchasesResult(listener, success, code, msg);
    }

    public static void dispatchMiPayResult(UserCenterListener listener, boolean success, int code, String msg) {
        notifyMiPayResult(listener, success, code, msg);
    }

    public static void handleLoginSignature(final UserCenterManager manager, final Activity activity, final UserCenterListener listener, Data bean) {
        manager.loginWithSignature(activity, listener, bean);
    }

    public static void handleLoginAd(final UserCenterManager manager, Activity activity, UserCenterListener listener, boolean result) {
        manager.loginAfterAd(activity, listener, result);
    }

    public static void handleVerifiedInfo(UserCenterManager manager, Activity activity, UserCenterListener listener) {
        manager.verifiedInfoRequest(activity, listener);
    }

    public static void handleUserSignatureResult(UserCenterManager manager, Context activity, UserCenterListener listener, Data result) {
        manager.getUserSignatureWithData(activity, listener, result);
    }

    public static void handleUserInfoResult(UserCenterManager manager, Context activity, UserCenterListener listener, UserInfoData userInfoData) {
        manager.getUserInfoWithData(activity, listener, userInfoData);
    }

    public static void loginWithSkip(final UserCenterManager manager, Activity activity, UserCenterListener listener) {
        manager.loginWithSkipCallbacks(activity, listener);
    }

    public static void skipLogin(UserCenterListener listener, Activity activity) {
        skipLoginAd(listener, activity);
    }

    public static void dispatchPayResult(UserCenterListener listener, boolean success, int code, String msg) {
        notifyPayResult(listener, success, code, msg);
    }

    public static void handleUserInfoRequest(UserCenterManager manager, Context activity, UserCenterListener listener) {
        manager.requestUserInfoFromCenter(activity, listener);
    }

    public static void requestUserSignature(UserCenterManager manager, Context activity, UserCenterListener listener) {
        manager.requestSignatureFromCenter(activity, listener);
    }

    public static void cacheUserInfo(UserCenterManager manager, UserInfoData userInfoData) {
        manager.storeUserInfo(userInfoData);
    }

    /**
     * For example, type 2 and remark r send HOOK_REAL_NAME_EVENT with state "2" and runVersion
     * "r".
     */
    public static void reportHookState(int type, String remark) {
        MapWrapper map = MapWrapper.create();
        map.put("runVersion", remark);
        map.put("state", String.valueOf(type));
        ReportEventFactory.make().onEventObject(HOOK_REAL_NAME_EVENT, map);
    }

    private void verifiedInfoRequest(final Activity activity, final UserCenterListener listener) {
        mUserCenter.doGetVerifiedInfo(activity, listener);
    }

    /**
     * The cache is written before doLogin re-enters, because that cache branch is what delivers
     * the success.
     */
    private void loginWithSignature(final Activity activity, final UserCenterListener listener, Data result) {
        if (result == null || !result.checkLegality()) {
            listener.onFailed(Action.LOGIN, new Result());
            return;
        }
        mUserSignData = result;
        doLogin(activity, listener);
    }

    /**
     * On true, two requests go out: the signature, through a LoginCallback that finishes the
     * login, and the profile, through AdEventCallback; the listener is not passed to the profile
     * request.
     */
    private void loginAfterAd(final Activity activity, UserCenterListener listener, boolean result) {
        if (result) {
            mUserCenter.getUserSignature(activity, new LoginCallback(this, activity, listener));
            mUserCenter.getUserInfo(activity, new AdEventCallback(this, 10));
        } else {
            listener.onFailed(Action.LOGIN, new Result());
        }
    }

    /**
     * One LoginCallback receives the boolean login outcome; the DeferredAction, holding the
     * listener and activity, is the skip hook.
     */
    private void loginWithSkipCallbacks(final Activity activity, UserCenterListener listener) {
        mUserCenter.login(activity, new LoginCallback(this, activity, listener), new DeferredAction(4, listener, activity));
    }


    /**
     * A skipped login counts as success: onSkip under Action.LOGIN with an empty JSON object and
     * SUCCESS, then the same enterGameShowAd call as a cached login.
     */
    private static void skipLoginAd(UserCenterListener listener, Activity activity) {
        listener.onSkip(Action.LOGIN, new Result("{}", SUCCESS));
        LeyunAds.getInstance().enterGameShowAd(activity, true);
    }

    /**
     * Pass-through: success false, code 3, msg m gives onFailed(PAY, Result(m, 3)).
     */
    private static void notifyPayResult(UserCenterListener listener, boolean success, int code, String msg) {
        if (success) {
            listener.onSuccess(Action.PAY, new Result(msg, code));
        } else {
            listener.onFailed(Action.PAY, new Result(msg, code));
        }
    }

    /**
     * Ignores code and msg: success gives ("success", SUCCESS), failure gives ("failed",
     * FAILED_CODE).
     */
    private static void notifyMiPayResult(UserCenterListener listener, boolean success, int code, String msg) {
        if (success) {
            listener.onSuccess(Action.PAY, new Result("success", SUCCESS));
        } else {
            listener.onFailed(Action.PAY, new Result("failed", FAILED_CODE));
        }
    }

    private static void notifyPurchasesResult(UserCenterListener listener, boolean success, int code, String msg) {
        if (success) {
            listener.onSuccess(Action.PAY, new Result(msg, code));
        } else {
            listener.onFailed(Action.PAY, new Result(msg, code));
        }
    }

    /**
     * A null or invalid profile fails with FAILED_CODE; a valid one is cached and getUserInfo
     * re-entered so its cache branch answers.
     */
    private void getUserInfoWithData(Context activity, UserCenterListener listener, UserInfoData userInfoData) {
        if (userInfoData == null || !userInfoData.checkLegality()) {
            listener.onFailed(Action.GET_USER_INFO, new Result("failed", FAILED_CODE));
            return;
        }
        mUserInfoData = userInfoData;
        getUserInfo(activity, listener);
    }

    /**
     * UserDataCallback serves both fetches; which result overload the adapter calls decides
     * whether the signature or profile path runs.
     */
    private void requestUserInfoFromCenter(Context activity, UserCenterListener listener) {
        mUserCenter.getUserInfo(activity, new UserDataCallback(this, activity, listener));
    }

    private void getUserSignatureWithData(Context activity, UserCenterListener listener, Data result) {
        if (result == null || !result.checkLegality()) {
            listener.onFailed(Action.GET_USER_SIGNATURE, new Result("failed", FAILED_CODE));
            return;
        }
        mUserSignData = result;
        getUserSignature(activity, listener);
    }

    private void requestSignatureFromCenter(Context activity, UserCenterListener listener) {
        mUserCenter.getUserSignature(activity, new UserDataCallback(this, activity, listener));
    }

    /**
     * Null or invalid data is ignored, so it never replaces the cached profile.
     */
    private void storeUserInfo(UserInfoData bean) {
        if (bean != null && bean.checkLegality()) {
            mUserInfoData = bean;
        }
    }

    /**
     * Adapter classes loaded by reflection in the constructor; each needs a public no-argument
     * constructor.
     */
    public enum UserCenterClassName {
        VIVO("com.belnotra.vivoAdapter.usercenter.VivoUserCenter"),
        OPPO("com.belnotra.oppoadapter.usercenter.OppoUserCenter"),
        HUAWEI("com.belnotra.huaweiAdapter.usercenter.HuaweiUserCenter"),
        HONOR("com.belnotra.honorAdapter.usercenter.HonorUserCenter"),
        XIAOMI("com.belnotra.xiaomiAdapter.usercenter.MiUserCenter"),
        ;

        private final String className;

        UserCenterClassName(String className) {
            this.className = className;
        }

        public String getClassName() {
            return this.className;

        }

        public static String classNameOf(UserCenterClassName userCenterClassName) {
            return userCenterClassName.getClassName();
        }
    }
}
