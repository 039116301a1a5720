package app.core;

import com.belnotra.core.AndroidApplication;
import com.tencent.mmkv.MMKV;

import java.util.Set;

/**
 * Named key-value store (e.g. "leyunConf") on MMKV. Int and string-set accessors take the value
 * or default first and the key second; the long accessors take the key first.
 */
public final class MmkvStore {

    public final MMKV mmkv;

    private MmkvStore(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static MmkvStore of(String name) {
        MMKV.initialize(AndroidApplication.getApplication());
        return new MmkvStore(MMKV.mmkvWithID(name));
    }

    public long getLong(String key, long defaultValue) {
        return mmkv.decodeLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        mmkv.encode(key, value);
    }

    public int getInt(int defaultValue, String key) {
        return mmkv.decodeInt(key, defaultValue);
    }

    public void putInt(int value, String key) {
        mmkv.encode(key, value);
    }

    public Set<String> getStringSet(Set<String> defaultValue, String key) {
        return mmkv.decodeStringSet(key, defaultValue);
    }

    public void putStringSet(Set<String> value, String key) {
        mmkv.encode(key, value);
    }
}
