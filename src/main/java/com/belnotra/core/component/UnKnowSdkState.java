package com.belnotra.core.component;

import android.util.Log;

/**
 * Whether the SDK runs in full mode; the consent screen turns it off once its check has run.
 */
public final class UnKnowSdkState {

    private static volatile boolean enableInFullMode = true;

    private UnKnowSdkState() {
    }

    public static void setEnableInFullMode(Boolean enable, String reason) {
        enableInFullMode = enable != null && enable;
        Log.i("UnKnowSdkState", "enableInFullMode=" + enableInFullMode + " " + reason);
    }
}
