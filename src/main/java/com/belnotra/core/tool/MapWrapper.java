/*
 * Thin chaining wrapper over a HashMap, with typed reads that fall back to a default. empty()
 * hands out one shared instance, so anything put into it is seen by every caller of empty().
 */
package com.belnotra.core.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 对Map做进一步封装，避免出现运行时异常
 */
public class MapWrapper {
    private static final MapWrapper empty = new MapWrapper();

    private Map<String, Object> mDataMap = new HashMap<>();

    public static MapWrapper create() {
        return new MapWrapper();
    }

    public static MapWrapper empty() {
        return empty;
    }
    public <T> MapWrapper put(String key, T data) {
        mDataMap.put(key, data);
        return this;
    }

    public MapWrapper putAll(MapWrapper newMap) {
        mDataMap.putAll(newMap.mDataMap);
        return this;
    }

    public boolean remove(String key) {
        if (!mDataMap.containsKey(key)) {
            return false;
        }
        // A key mapped to null is removed but still reports false.
        if (mDataMap.remove(key) != null) {
            return true;
        }
        return false;
    }

    public <T> T opt(String key, T defData) {
        try {
            Object data = mDataMap.get(key);
            if (data == null) {
                return defData;
            }
            // T is erased, so this cast checks nothing; a value of another type fails only where
            // the caller uses it as T.
            return (T) data;
        }catch (Throwable e) {
            return defData;
        }
    }

    public void clean() {
        mDataMap.clear();
    }

    public Map<String, Object> getAll() {
        return mDataMap;
    }

}
