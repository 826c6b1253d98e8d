/*
 * Key-value storage for web pages, in two scopes that share no data. The session methods read and
 * write one static map, so values last only as long as the process. The disk methods pick a
 * SharedPreferences file from diskType and spaceName and convert the value by valueType on both
 * write and read, so a key should be read with the same valueType it was written with. init must
 * run before any disk call.
 */
package com.obdatix.biz.jsbridge.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * H5 存储: session 存在内存里，随进程结束; disk 存在以 diskType 和 spaceName 命名的 SharedPreferences 里，
 * 按 valueType (string, int, long, float, double, boolean) 存取。
 */
public class HybridStorage {

    /**
     * Static and shared by every caller. HashMap also accepts a null key or value, so getSession
     * returns null both for a missing key and for a key stored as null.
     */
    public static final Map<String, Object> appLifecycleCache = new HashMap<>();
    /**
     * Read by getDisk on every disk call, so a disk call before init fails with a
     * NullPointerException.
     */
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    private static SharedPreferences getDisk(String diskType, String spaceName) {
        // Empty or null parts get defaults: diskType null with spaceName "user" gives the file
        // "hybrid_sp_user", and both empty give "hybrid_sp_default".
        String name = "hybrid_" + (TextUtils.isEmpty(diskType) ? "sp" : diskType)
                + "_" + (TextUtils.isEmpty(spaceName) ? "default" : spaceName);
        return application.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void setToDisk(String diskType, String spaceName, String valueType, String key, Object value) {
        SharedPreferences.Editor editor = getDisk(diskType, spaceName).edit();
        // A null value deletes the key instead of storing anything.
        if (value == null) {
            editor.remove(key);
        } else if ("int".equals(valueType)) {
            // The value goes through toString, so 12 and "12" both store 12; text such as "1.5"
            // throws NumberFormatException here, before apply, so nothing is written.
            editor.putInt(key, Integer.parseInt(value.toString()));
        } else if ("long".equals(valueType)) {
            editor.putLong(key, Long.parseLong(value.toString()));
        } else if ("float".equals(valueType)) {
            editor.putFloat(key, Float.parseFloat(value.toString()));
        } else if ("double".equals(valueType)) {
            // SharedPreferences has no double: kept as its text, so no digit is lost.
            editor.putString(key, String.valueOf(Double.parseDouble(value.toString())));
        } else if ("boolean".equals(valueType)) {
            // Any text other than "true", in any case, stores false.
            editor.putBoolean(key, Boolean.parseBoolean(value.toString()));
        } else {
            // A null or unknown valueType stores the value as its text.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory preferences at once and writes the file in the background.
        editor.apply();
    }

    /**
     * null when the key is not stored.
     */
    public static Object getFromDisk(String diskType, String spaceName, String valueType, String key) {
        SharedPreferences sp = getDisk(diskType, spaceName);
        // Checked first so a missing key gives null rather than the 0 or false defaults below.
        if (!sp.contains(key)) {
            return null;
        }
        if ("int".equals(valueType)) {
            return sp.getInt(key, 0);
        } else if ("long".equals(valueType)) {
            return sp.getLong(key, 0L);
        } else if ("float".equals(valueType)) {
            return sp.getFloat(key, 0f);
        } else if ("double".equals(valueType)) {
            // the stored text, or a float stored under the key before
            return Double.parseDouble(String.valueOf(sp.getAll().get(key)));
        } else if ("boolean".equals(valueType)) {
            return sp.getBoolean(key, false);
        }
        // A null or unknown valueType reads the value back as a string.
        return sp.getString(key, null);
    }

    public static void removeDisk(String diskType, String spaceName, String key) {
        getDisk(diskType, spaceName).edit().remove(key).apply();
    }

    public static void clearDisk(String diskType, String spaceName) {
        // Clears only the one file named by diskType and spaceName.
        getDisk(diskType, spaceName).edit().clear().apply();
    }

    public static void setSession(String key, Object value) {
        // A second put with the same key replaces the earlier value.
        appLifecycleCache.put(key, value);
    }

    public static Object getSession(String key) {
        return appLifecycleCache.get(key);
    }

    public static void removeSession(String key) {
        appLifecycleCache.remove(key);
    }

    public static void clearSession() {
        appLifecycleCache.clear();
    }
}
