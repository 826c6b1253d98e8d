/*
 * Maps each named storage area to a KeyValueStorage for a fixed file name. Callers pick the
 * default, preference, refresh, popup or hybrid file by accessor instead of repeating the name,
 * and IntervalUtil reads its timestamps from the default area.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;

import com.quavalio.company.lib.utils.KeyValueStorage;

public class StorageUtil {
    public static final String FILE_DEFAULT = "cache_sp";
    public static final String FILE_PRF = "qtsprf";
    public static final String FILE_REFRESH = "qtsrefresh";
    public static final String FILE_POPUP = "qtspopup";
    public static final String FILE_HYBRID = "hybrid";

    public static KeyValueStorage getDefStorage(Context context) {
        return KeyValueStorage.getInstance(context, FILE_DEFAULT);
    }

    public static KeyValueStorage getPrfStorage(Context context) {
        return KeyValueStorage.getInstance(context, FILE_PRF);
    }

    public static KeyValueStorage getRefreshStorage(Context context) {
        return KeyValueStorage.getInstance(context, FILE_REFRESH);
    }

    public static KeyValueStorage getPopStorage(Context context) {
        return KeyValueStorage.getInstance(context, FILE_POPUP);
    }

    public static KeyValueStorage getHybrid(Context context) {
        return KeyValueStorage.getInstance(context, FILE_HYBRID);
    }
}
