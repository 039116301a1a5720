package utils;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * 0 when the package has no id of that name.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /**
     * 0 when the package has no drawable of that name.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
