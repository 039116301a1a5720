/*
 * Binds an MMKV long key to a default: execute writes the default, resetting the key, and run
 * reads the key, returning the default when it is unset.
 */
package app.core;

import com.tencent.mmkv.MMKV;

public final class MmkvLongEntry implements Executable, ValueSupplier {

    public final MMKV store;
    public final String key;
    public final long defaultValue;

    public MmkvLongEntry(final MMKV mmkv, final String key, final long defaultValue) {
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
        return store.decodeLong(key, defaultValue);
    }
}
