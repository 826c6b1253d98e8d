// Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static final String SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR = "permission check error";
    public static final String SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR = "network error";

    public static void initialize(Context context) { }
}
