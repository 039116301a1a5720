/*
 * Hands out entries in list order, not by weight. Each pick removes the first entry, records it as
 * used and returns its data. removeByGame later drops a used entry whose data equals the given
 * game.
 */
package app.core;

import com.belnotra.ads.core.conf.AdChannelGameDTO;

import java.util.ArrayList;
import java.util.Iterator;

public final class WeightedPool extends WeightedPicker {
    public final ArrayList usedEntries;

    public final ArrayList reservedEntries;

    public WeightedPool(ArrayList entries) {
        super(entries);
        usedEntries = new ArrayList();
        reservedEntries = new ArrayList();
        this.entries.clear();
        this.entries.addAll(entries);
    }

    @Override
    public final ArrayList getEntries() {
        return entries;
    }

    @Override
    public final synchronized Object pick() {
        // Returns null once every entry has been picked.
        if (entries.size() == 0) return null;
        final WeightedEntry entry = (WeightedEntry) entries.remove(0);
        usedEntries.add(entry);
        return entry.data;
    }

    public final void removeByGame(AdChannelGameDTO game) {
        WeightedEntry entry = null;
        final ArrayList list = usedEntries;
        for (final Iterator it = list.iterator(); it.hasNext(); ) {
            final Object element = it.next();
            if (((WeightedEntry) element).data.equals(game)) {
                entry = (WeightedEntry) element;
                break;
            }
        }
        // With no match, usedEntries stays unchanged; a removed entry is not put back into the
        // pickable list.
        if (entry != null) {
            usedEntries.remove(entry);
        }
    }
}
