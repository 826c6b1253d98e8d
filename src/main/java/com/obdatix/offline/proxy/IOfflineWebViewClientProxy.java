/*
 * Declares a hook with the signature of WebViewClient.shouldInterceptRequest, so a web view client
 * can hand request interception to it.
 */
package com.obdatix.offline.proxy;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

public interface IOfflineWebViewClientProxy {

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest);
}
