/*
 * Keeps string key-value pairs in one of two stores chosen by a boolean: a persistent store
 * reached through StorageUtil.getHybrid with the app context, or a static in-memory map that lasts
 * only for the process. The disk and session methods fix that flag and delegate to the generic
 * set, get, remove and clear methods.
 */
package com.quavalio.company.lib.utils;

import java.util.HashMap;
import java.util.Map;

public class HybridStorage {

    /**
     * Session store: process-wide, so every caller sees the same entries, and they are lost when
     * the process ends.
     */
    public static final Map<String, String> appLifecycleCache = new HashMap<>();

    public static void setDisk(String key, String value) {
        setStorage(key, value, true);
    }

    public static void setSession(String key, String value) {
        setStorage(key, value, false);
    }

    public static String getDisk(String key) {
        return getStorage(key, true);
    }

    public static String getSession(String key) {
        return getStorage(key, false);
    }

    public static void removeDisk(String key) {
        remove(key, true);
    }

    public static void removeSession(String key) {
        remove(key, false);
    }

    public static void clearDisk() {
        clear(true);
    }

    public static void clearSession() {
        clear(false);
    }

    public static void clearAll() {
        clearSession();
        clearDisk();
    }

    public static void setStorage(String key, String value, boolean isDisk) {
        if (isDisk) {
            StorageUtil.getHybrid(QUtils.getContext()).setString(key, value);
        } else {
            appLifecycleCache.put(key, value);
        }
    }

    public static String getStorage(String key, boolean isDisk) {
        if (isDisk) {
            // A null default makes a missing disk key read as null, like a missing session key.
            return StorageUtil.getHybrid(QUtils.getContext()).getString(key, null);
        } else {
            return appLifecycleCache.get(key);
        }
    }

    public static void remove(String key, boolean isDisk) {
        if (isDisk) {
            StorageUtil.getHybrid(QUtils.getContext()).remove(key);
        } else {
            appLifecycleCache.remove(key);
        }
    }

    public static void clear(boolean isDisk) {
        if (isDisk) {
            StorageUtil.getHybrid(QUtils.getContext()).removeAll();
        } else {
            appLifecycleCache.clear();
        }
    }
}
