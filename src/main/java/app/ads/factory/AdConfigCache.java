/*
 * Answers on/off checks for each key by drawing from a cached true/false weighted table. isEnabled
 * builds the table for a key on its first use. It records in sourceTagCache the config source tag
 * read at that moment, and it stores each draw in enabledCache. If a key's recorded tag is not 3
 * and the sync manager now reports 3, the key's table is rebuilt once, and the tag stays 3 after
 * that.
 */
package app.ads.factory;

import com.belnotra.ads.manager.AdConsumeWeights;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.core.WeightedEntry;
import app.core.WeightedPicker;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

public final class AdConfigCache {

    public final LinkedHashMap<String, WeightedPicker> resultCache;
    public final LinkedHashMap<String, Integer> sourceTagCache;
    public final LinkedHashMap<String, Boolean> enabledCache;

    public AdConfigCache() {
        resultCache = new LinkedHashMap<>();
        sourceTagCache = new LinkedHashMap<>();
        enabledCache = new LinkedHashMap<>();
    }

    /**
     * Clamps the value to 0..100, gives FALSE that weight and gives TRUE the rest. For example, 30
     * gives TRUE 70 and FALSE 30, 130 gives TRUE 0 and FALSE 100, and -5 gives TRUE 100 and FALSE
     * 0.
     */
    public static WeightedPicker createWeightTable(int weightPercentage) {
        int weight = (weightPercentage > 100)
                ? 100
                : (weightPercentage < 0)
                        ? 0
                        : weightPercentage;
        ArrayList<WeightedEntry> entries = new ArrayList<>();
        List weights = CollectionsKt.listOf(new Integer[]{100 - weight, weight});
        entries.add(new WeightedEntry(Boolean.TRUE, ((Number) weights.get(0)).intValue()));
        entries.add(new WeightedEntry(Boolean.FALSE, ((Number) weights.get(1)).intValue()));
        WeightedPicker table = new WeightedPicker(entries);
        return table;
    }

    public final boolean isEnabled(int weightPercentage, String key) {
        // Only the upper bound is applied here; a negative value is clamped to 0 later by
        // createWeightTable.
        int weight = (weightPercentage > 100) ? 100 : weightPercentage;
        Integer sourceTag = sourceTagCache.get(key);
        if (sourceTag != null) {
            AdConsumeWeights.getSyncManager().readConfSourceTag();
            Integer cachedTag = sourceTagCache.get(key);
            // Rebuilds only on the change to tag 3; storing 3 afterwards keeps later calls from
            // rebuilding the table each time.
            if ((cachedTag == null || cachedTag != 3) && AdConsumeWeights.getSyncManager().readConfSourceTag() == 3) {
                resultCache.put(key, createWeightTable(weight));
                sourceTagCache.put(key, 3);
            }
        }
        WeightedPicker table = resultCache.get(key);
        // On a key's first use, the table is built and the source tag current at that moment is
        // recorded.
        if (table == null) {
            table = createWeightTable(weight);
            resultCache.put(key, table);
            sourceTagCache.put(key, AdConsumeWeights.getSyncManager().readConfSourceTag());
        }
        Boolean picked = (Boolean) table.pick();
        // A null draw counts as enabled.
        boolean enabled = picked != null ? picked : true;
        enabledCache.put(key, enabled);
        return enabled;
    }

    public static final Object defaultValue = LazyKt.lazy(LazyInitializers.CONFIG_CACHE);

}
