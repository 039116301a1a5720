/*
 * Pairs a data value with a fixed weight and a mutable dynamic weight that starts at 0. The data
 * must be non-null, because equals and hashCode call its methods.
 */
package app.core;

import java.io.Serializable;

public final class WeightedEntry {
    public final Serializable data;
    public final int fixedWeight;
    public int dynamicWeight;

    public WeightedEntry(Serializable value, int weight) {
        data = value;
        fixedWeight = weight;
        dynamicWeight = 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WeightedEntry)) return false;
        final WeightedEntry other = (WeightedEntry) obj;
        // All three fields take part in equality and hashing, so changing dynamicWeight while the
        // entry sits in a hash-based collection makes lookups miss it.
        return data.equals(other.data)
                && fixedWeight == other.fixedWeight
                && dynamicWeight == other.dynamicWeight;
    }

    @Override
    public final int hashCode() {
        int result = data.hashCode();
        result = 31 * result + Integer.hashCode(fixedWeight);
        result = 31 * result + Integer.hashCode(dynamicWeight);
        return result;
    }

    @Override
    public final String toString() {
        return "Entry(data=" + data + ", fixedWeight=" + fixedWeight + ", dynamicWeight=" + dynamicWeight + ")";
    }
}
