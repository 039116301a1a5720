/*
 * Binds an MMKV int key to a default: execute writes the default, resetting the key, and run reads
 * the key, returning the default when it is unset.
 */
package app.core;

import com.tencent.mmkv.MMKV;

public final class MmkvIntEntry implements Executable, ValueSupplier {

    public final MMKV store;
    public final String key;
    public final int defaultValue;

    public MmkvIntEntry(final MMKV mmkv, final String key, final int defaultValue) {
        this.store = mmkv;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void execute() {
        store.encode(key, defaultValue);
    }

    @Override
    public Object run() {
        return store.decodeInt(key, defaultValue);
    }
}
