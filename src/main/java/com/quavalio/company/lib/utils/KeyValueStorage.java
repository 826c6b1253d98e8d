/*
 * Caches one MMKV wrapper per name in a static map, so repeated getInstance calls with the same
 * name share one store. MMKV is set up lazily on first use with the application context, and each
 * store is opened in multi-process mode. The getters and setters pass straight through to MMKV's
 * typed encode and decode calls.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按文件名区分的键值存储（MMKV），每个名字一个实例。
 */
public class KeyValueStorage {

    private static final Map<String, KeyValueStorage> INSTANCES = new ConcurrentHashMap<>();

    private final MMKV mmkv;

    private KeyValueStorage(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static KeyValueStorage getInstance(Context context, String name) {
        KeyValueStorage storage = INSTANCES.get(name);
        if (storage == null) {
            // getRootDir stays null until MMKV is initialized, so initialization is skipped once
            // done.
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(context.getApplicationContext());
            }
            storage = new KeyValueStorage(MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE));
            INSTANCES.put(name, storage);
        }
        return storage;
    }

    public MMKV getMMKV() {
        return mmkv;
    }

    public String getString(String key, String defValue) {
        return mmkv.decodeString(key, defValue);
    }

    public void setString(String key, String value) {
        mmkv.encode(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mmkv.decodeBool(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        mmkv.encode(key, value);
    }

    public int getInt(String key, int defValue) {
        return mmkv.decodeInt(key, defValue);
    }

    public void setInt(String key, int value) {
        mmkv.encode(key, value);
    }

    public long getLong(String key, long defValue) {
        return mmkv.decodeLong(key, defValue);
    }

    public void setLong(String key, long value) {
        mmkv.encode(key, value);
    }

    public void remove(String key) {
        mmkv.removeValueForKey(key);
    }

    public void removeAll() {
        // clearAll wipes every key in this named store; stores under other names keep theirs.
        mmkv.clearAll();
    }
}
