/*
 * Stand-in for the Umeng crash SDK (com.umeng.umcrash.UMCrash), which is not served here. It keeps
 * each custom log (the throwable and its type tag) in a static list that can be read back, and
 * logs it with android.util.Log. Only the member the project calls, plus the read-back.
 */
package com.umeng.umcrash;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMCrash {

    private static final String TAG = "UMCrash";

    /** One custom log: its type tag and throwable. */
    public static final class CustomLog {
        public final String type;
        public final Throwable error;

        CustomLog(String type, Throwable error) {
            this.type = type;
            this.error = error;
        }
    }

    private static final List<CustomLog> logs = Collections.synchronizedList(new ArrayList<>());

    public static void generateCustomLog(Throwable e, String type) {
        logs.add(new CustomLog(type, e));
        Log.e(TAG, "custom log " + type, e);
    }

    /** A copy of every custom log so far, oldest first. */
    public static List<CustomLog> getCustomLogs() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }
}
