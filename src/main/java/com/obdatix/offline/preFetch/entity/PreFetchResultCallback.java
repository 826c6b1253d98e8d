/*
 * Pairs a waiting bridge callback with the trace info used for its finish log.
 */
package com.obdatix.offline.preFetch.entity;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.offline.info.WebViewTraceInfo;

public class PreFetchResultCallback {
    public WebViewTraceInfo webViewTraceInfo;
    public CallBackFunction callBackFunction;
}
