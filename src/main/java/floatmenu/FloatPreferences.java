package floatmenu;

import android.content.Context;

/**
 * Holds the context whose "prefer_floating" SharedPreferences keep the float menu's side
 * (is_right) and whether its popup was shown before (first_float_view).
 */
public final class FloatPreferences {

    public final Context context;

    public FloatPreferences(Context context) {
        this.context = context;
    }
}
