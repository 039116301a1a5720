/*
 * Checks the order in which WeightedPicker picks entries with fixed weights. Also checks that
 * WeightedPool hands entries out one by one in list order and removes a used entry by its game.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * WeightedPicker's smooth weighted round-robin and WeightedPool's list order.
 */
public class WeightedPickerTest {

    /**
     * Reads the varargs as data/weight pairs, so it expects a String then an Integer each time and
     * an even count.
     */
    private static ArrayList<WeightedEntry> entries(Object... dataAndWeight) {
        ArrayList<WeightedEntry> list = new ArrayList<>();
        for (int i = 0; i < dataAndWeight.length; i += 2) {
            list.add(new WeightedEntry((String) dataAndWeight[i], (Integer) dataAndWeight[i + 1]));
        }
        return list;
    }

    private static List<Object> picks(WeightedPicker picker, int n) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            out.add(picker.pick());
        }
        return out;
    }

    @Test
    public void pickerFollowsSmoothWeightedRoundRobin() {
        ArrayList<WeightedEntry> list = entries("a", 5, "b", 1, "c", 1);
        WeightedPicker picker = new WeightedPicker(list);
        // The picker keeps its own copy of the list.
        list.clear();
        // The expected order follows this rule: each pick adds every entry's fixed weight to its
        // dynamic one, takes the largest and subtracts the total 7 from it. From 0,0,0: 5,1,1
        // picks a (-2); 3,2,2 picks a (-4); 1,3,3 picks b. After seven picks all are back at 0 and
        // the cycle repeats.
        assertEquals(Arrays.asList("a", "a", "b", "a", "c", "a", "a", "a", "a", "b"), picks(picker, 10));
        // Equal weights alternate, ties going to the first.
        assertEquals(Arrays.asList("a", "b", "a", "b"), picks(new WeightedPicker(entries("a", 1, "b", 1)), 4));

        // One entry is returned without touching its weights; none gives null.
        WeightedPicker single = new WeightedPicker(entries("x", 3));
        assertEquals("x", single.pick());
        assertEquals(0, single.getEntries().get(0).dynamicWeight);
        assertNull(new WeightedPicker(new ArrayList<>()).pick());
    }

    @Test
    public void poolHandsOutInListOrderAndRemovesUsed() {
        WeightedPool pool = new WeightedPool(entries("a", 1, "b", 9, "a", 1));
        // Weights play no part here: entries come in list order, duplicate data included, and once
        // the pool is empty it gives null.
        assertEquals(Arrays.asList("a", "b", "a", null), picks(pool, 4));
        assertEquals(3, pool.usedEntries.size());
        assertEquals(0, pool.getEntries().size());

        // removeByGame drops only the first used entry holding that game.
        AdChannelGameDTO g1 = new AdChannelGameDTO();
        AdChannelGameDTO g2 = new AdChannelGameDTO();
        ArrayList<WeightedEntry> games = new ArrayList<>();
        games.add(new WeightedEntry(g1, 1));
        games.add(new WeightedEntry(g2, 1));
        games.add(new WeightedEntry(g1, 2));
        WeightedPool gamePool = new WeightedPool(games);
        picks(gamePool, 3);
        // g1 sits in two used entries with weights 1 and 2; only the earlier one goes, leaving g2
        // and then the weight-2 g1.
        gamePool.removeByGame(g1);
        assertEquals(2, gamePool.usedEntries.size());
        assertEquals(g2, ((WeightedEntry) gamePool.usedEntries.get(0)).data);
        assertEquals(2, ((WeightedEntry) gamePool.usedEntries.get(1)).fixedWeight);
    }
}
