/*
 * Reads and writes small settings through StorageUtil, with each key fixed to one store.
 * Environment, H5 debug, Flutter proxy, IP city and permission times live in the preference store;
 * caller-keyed Flutter values live in the default store. The red-dot time lives in the refresh
 * store, popup values in the popup store, and the web file lock flag in the hybrid store. A value
 * is only read back from the store it was written to, so a getter and its setter must use the same
 * StorageUtil accessor.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;

/**
 * Small preferences of the app, each in the StorageUtil file it belongs to.
 */
public class SPUtil {

    public static final String KEY_ENV = "KEY_ENV";
    public static final String KEY_H5_DEBUG = "KEY_H5_DEBUG";
    public static final String KEY_FLUTTER_PROXY = "KEY_FLUTTER_PROXY";
    public static final String KEY_RED_TIME = "KEY_RED_TIME";
    public static final String KEY_IP_CITY_ID = "KEY_IP_CITY_ID";
    public static final String KEY_IP_CITY_TYPE = "KEY_IP_CITY_TYPE";
    public static final String KEY_WEB_FILE_LOCK = "KEY_WEB_FILE_LOCK";
    /**
     * This is a prefix: the stored key is this plus the permission name, so each permission keeps
     * its own entry, e.g. KEY_PERMISSION_TIME_android.permission.CAMERA.
     */
    public static final String KEY_PERMISSION_TIME = "KEY_PERMISSION_TIME_";

    /**
     * Server environment: PRODUCE (default), PRE, DEV or TEST.
     */
    public static String getEnv(Context context) {
        return StorageUtil.getPrfStorage(context).getString(KEY_ENV, "PRODUCE");
    }

    /**
     * False until something writes the flag.
     */
    public static boolean canH5Debug(Context context) {
        return StorageUtil.getPrfStorage(context).getBoolean(KEY_H5_DEBUG, false);
    }

    public static String getFlutterProxy(Context context) {
        return StorageUtil.getPrfStorage(context).getString(KEY_FLUTTER_PROXY, "");
    }

    public static void setFlutterProxy(Context context, String proxy) {
        StorageUtil.getPrfStorage(context).setString(KEY_FLUTTER_PROXY, proxy);
    }

    /**
     * Keys here come from the caller and go into the default store unprefixed, so they must not
     * clash with other keys kept there.
     */
    public static String getFlutterString(Context context, String key, String defValue) {
        return StorageUtil.getDefStorage(context).getString(key, defValue);
    }

    public static void setFlutterString(Context context, String key, String value) {
        StorageUtil.getDefStorage(context).setString(key, value);
    }

    public static void setFlutterBoolean(Context context, String key, boolean value) {
        StorageUtil.getDefStorage(context).setBoolean(key, value);
    }

    /**
     * defValue is returned until setRedTimeValue is first called.
     */
    public static long getRedTimeValue(Context context, long defValue) {
        return StorageUtil.getRefreshStorage(context).getLong(KEY_RED_TIME, defValue);
    }

    public static void setRedTimeValue(Context context, long time) {
        StorageUtil.getRefreshStorage(context).setLong(KEY_RED_TIME, time);
    }

    /**
     * "" until set; the id and the type are written by separate calls.
     */
    public static String getIpCityId(Context context) {
        return StorageUtil.getPrfStorage(context).getString(KEY_IP_CITY_ID, "");
    }

    public static void setIpCityId(Context context, String townId) {
        StorageUtil.getPrfStorage(context).setString(KEY_IP_CITY_ID, townId);
    }

    public static String getIpCityType(Context context) {
        return StorageUtil.getPrfStorage(context).getString(KEY_IP_CITY_TYPE, "");
    }

    public static void setIpCityType(Context context, String type) {
        StorageUtil.getPrfStorage(context).setString(KEY_IP_CITY_TYPE, type);
    }

    /**
     * Popup values use their own store, with keys chosen by the caller.
     */
    public static String getStringPopupValue(Context context, String key, String defValue) {
        return StorageUtil.getPopStorage(context).getString(key, defValue);
    }

    public static void setStringPopupValue(Context context, String key, String value) {
        StorageUtil.getPopStorage(context).setString(key, value);
    }

    /**
     * Whether the last web file lock attempt failed.
     */
    public static boolean isWebFileLockFailed(Context context) {
        return StorageUtil.getHybrid(context).getBoolean(KEY_WEB_FILE_LOCK, false);
    }

    /**
     * Pass true after a failed attempt and false to clear the mark.
     */
    public static void setWebFileLockStatus(Context context, boolean failed) {
        StorageUtil.getHybrid(context).setBoolean(KEY_WEB_FILE_LOCK, failed);
    }

    /**
     * Records when a permission (by name) was last asked for.
     */
    public static void updatePermissionTime(Context context, String permission, long time) {
        StorageUtil.getPrfStorage(context).setLong(KEY_PERMISSION_TIME + permission, time);
    }

    /**
     * 0 when never recorded, so now minus this value is very large, as if the permission was asked
     * long ago.
     */
    public static long getPermissionTime(Context context, String permission) {
        return StorageUtil.getPrfStorage(context).getLong(KEY_PERMISSION_TIME + permission, 0L);
    }
}
