package app.core;

import static org.junit.Assert.assertEquals;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The counters and entries kept in the "leyunConf" store: DailyCounter's day rollover and the
 * Mmkv int / long entries.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreEntriesTest {

    @Test
    public void dailyCountRollsOverOnANewDay() {
        assertEquals(1, DailyCounter.nextDailyCount());
        assertEquals(2, DailyCounter.nextDailyCount());
        // A reset stored earlier today keeps counting.
        MmkvStore.of("leyunConf").putLong("s_p_v_d_k", System.currentTimeMillis() - 1000L);
        assertEquals(3, DailyCounter.nextDailyCount());
        // One stored yesterday starts again at 1 and stores today.
        MmkvStore.of("leyunConf").putLong("s_p_v_d_k", System.currentTimeMillis() - 86_400_000L);
        assertEquals(1, DailyCounter.nextDailyCount());
        assertEquals(2, DailyCounter.nextDailyCount());
    }

    @Test
    public void mmkvEntriesReadDefaultAndResetToIt() {
        MmkvStore.of("leyunConf");
        MMKV mmkv = MMKV.mmkvWithID("leyunConf");
        MmkvIntEntry count = new MmkvIntEntry(mmkv, "k_int", 7);
        MmkvLongEntry time = new MmkvLongEntry(mmkv, "k_long", 9L);
        assertEquals(7, count.run());
        assertEquals(9L, time.run());
        mmkv.encode("k_int", 3);
        mmkv.encode("k_long", 4L);
        assertEquals(3, count.run());
        assertEquals(4L, time.run());
        count.execute();
        time.execute();
        assertEquals(7, count.run());
        assertEquals(9L, time.run());
    }
}
