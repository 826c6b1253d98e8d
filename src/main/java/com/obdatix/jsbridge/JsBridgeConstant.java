/*
 * Shared bridge constants: the JS function name, the broadcast subscription key, one shared Gson
 * instance and a WebView tag key.
 */
package com.obdatix.jsbridge;

import com.google.gson.Gson;
import com.obdatix.common.util.gson.QGsonUtils;

public class JsBridgeConstant {
    // 与javascript通信的调用js方法名称
    public static final String callJsFuncName = "callJS";

    // 广播订阅的key
    public static final String KEY_BROADCAST = "broadcastSubscribe";
    public static final Gson gson = QGsonUtils.gson;

    // webview 存储TraceId的tag
    public static int webTagTraceIdKey = 1118481;
}
