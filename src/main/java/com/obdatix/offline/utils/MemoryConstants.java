package com.obdatix.offline.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryConstants {

    /**
     * Free and total memory of the device in MB, and whether it runs low.
     */
    public static String getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return "avail:" + (info.availMem >> 20) + "MB total:" + (info.totalMem >> 20) + "MB lowMemory:" + info.lowMemory;
    }
}
