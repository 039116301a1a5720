/*
 * Stand-in for the Xiaomi game centre SDK (com.xiaomi.gamecenter.sdk.MiCommplatform): the sign-in,
 * billing and exit service of Xiaomi's game centre, not served here. Plain and local: login answers
 * a fixed test account, exit answers MI_XIAOMI_EXIT (10001), and miUniPay always answers unpaid
 * (-18004, pay failure) unless a test's own call to setTestPaid(true) says otherwise. No setting,
 * property or start option can make it pay. Only the members the project calls are here.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {

    /** Login and payment success. */
    public static final int CODE_SUCCESS = 0;
    /** Payment failed: the stand-in's answer to every purchase. */
    public static final int CODE_PAY_FAILURE = -18004;
    /** The player confirmed leaving the game. */
    public static final int CODE_EXIT = 10001;

    public static final String TEST_UID = "mi_test_uid";
    public static final String TEST_SESSION_ID = "mi_test_session";
    public static final String TEST_NICKNAME = "mi_test_user";

    private static final MiCommplatform sInstance = new MiCommplatform();

    private static volatile boolean sTestPaid = false;
    private static volatile int sExitCode = CODE_EXIT;

    private volatile boolean mUserAgreed = false;
    private volatile MiAccountInfo mAccountInfo = null;

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    /** For tests only: makes the following purchases answer paid (true) or unpaid (false). */
    public static void setTestPaid(boolean paid) {
        sTestPaid = paid;
    }

    /** For tests only: the code the next exits answer (10001 by default). */
    public static void setTestExitCode(int code) {
        sExitCode = code;
    }

    /** For tests only: back to the state of a fresh start (unpaid, exit 10001, signed out). */
    public static void resetForTest() {
        sTestPaid = false;
        sExitCode = CODE_EXIT;
        sInstance.mUserAgreed = false;
        sInstance.mAccountInfo = null;
    }

    public void onUserAgreed(Context context) {
        mUserAgreed = true;
    }

    /** Answers CODE_SUCCESS with the fixed test account; the account is kept for getMiAccountInfo. */
    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        MiAccountInfo info = new MiAccountInfo(TEST_UID, TEST_SESSION_ID, TEST_NICKNAME);
        mAccountInfo = info;
        listener.finishLoginProcess(CODE_SUCCESS, info);
    }

    /** The signed-in account, or null before a login. */
    public MiAccountInfo getMiAccountInfo() {
        return mAccountInfo;
    }

    /** Unpaid (CODE_PAY_FAILURE) unless a test set it paid; a null order is never paid. */
    public void miUniPay(Activity activity, MiBuyInfo info, OnPayProcessListener listener) {
        if (info != null && sTestPaid) {
            listener.finishPayProcess(CODE_SUCCESS);
        } else {
            listener.finishPayProcess(CODE_PAY_FAILURE);
        }
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(sExitCode);
    }

    /** The SDK's face-check hand-off; the stand-in has no face check and does nothing. */
    public static void a(OnFaceDetectListener listener, int code) {
    }
}
