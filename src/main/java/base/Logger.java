package base;

import android.util.Log;

/**
 * Logs caught errors that are otherwise swallowed.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
