/*
 * Reports whether an hour has passed since the millisecond timestamp stored under a key in default
 * storage. A stored value of zero or less, including the default 0, counts as passed.
 */
package com.quavalio.company.lib.utils;

import android.content.Context;

import com.quavalio.company.lib.utils.KeyValueStorage;

public class IntervalUtil {

  public static final long locationInterval = 1000 * 60 * 60;

  public static boolean isOver1Hour(Context context, String key) {
    KeyValueStorage keyValueStorage = StorageUtil.getDefStorage(context);
    long gtMilliSecond = keyValueStorage.getLong(key, 0);
    return gtMilliSecond <= 0 || System.currentTimeMillis() - gtMilliSecond >= locationInterval;
  }
}
