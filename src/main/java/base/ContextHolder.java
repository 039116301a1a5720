package base;

import android.content.Context;

import com.belnotra.core.AndroidApplication;

/**
 * The application context, for code that has no Context of its own.
 */
public final class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        return AndroidApplication.getApplication();
    }
}
