/*
 * Returns a per-day call count kept in the leyunConf store. If the stored timestamp falls on a
 * different date than now, using the device time zone, it stores now and resets the count to 0; it
 * then increments and saves the count. Example: with a last call yesterday at count 7, the next
 * call returns 1 and a second call today returns 2.
 */
package app.core;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DailyCounter {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static int nextDailyCount() {
        if (!TextUtils.equals(DATE_FORMAT.format(MmkvStore.of("leyunConf").getLong("s_p_v_d_k", 0L)),
                DATE_FORMAT.format(System.currentTimeMillis()))) {
            MmkvStore.of("leyunConf").putLong("s_p_v_d_k", System.currentTimeMillis());
            MmkvStore.of("leyunConf").putInt(0, "s_p_v_c_k");
        }
        final int newValue = MmkvStore.of("leyunConf").getInt(0, "s_p_v_c_k") + 1;
        MmkvStore.of("leyunConf").putInt(newValue, "s_p_v_c_k");
        return newValue;
    }

}
