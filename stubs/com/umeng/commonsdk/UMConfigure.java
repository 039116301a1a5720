/*
 * Stand-in for the Umeng common SDK configuration (com.umeng.commonsdk.UMConfigure), which is not
 * served here. It keeps whether pre-init / init ran and with what, and logs each call with
 * android.util.Log. Only the members the project calls, plus the read-back.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean logEnabled;
    private static volatile boolean preInited;
    private static volatile boolean inited;
    private static volatile int deviceType;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        Log.i(TAG, "setLogEnabled " + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        preInited = true;
        Log.i(TAG, "preInit appKey=" + appKey + " channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        inited = true;
        Log.i(TAG, "init appKey=" + appKey + " channel=" + channel + " deviceType=" + deviceType);
    }

    public static boolean isPreInited() {
        return preInited;
    }

    public static boolean isInited() {
        return inited;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static int getDeviceType() {
        return deviceType;
    }
}
