/*
 * Intercepts WebView requests: it looks up a local response for the request URL, logs whether the
 * request is served locally or remotely, and returns that response.
 */
package com.obdatix.offline.proxy;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.obdatix.offline.log.OfflineWebLog;

public class OfflineWebViewClientProxy implements IOfflineWebViewClientProxy{
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {

        String url = webResourceRequest.getUrl().toString();

        WebResourceResponse webResourceResponse = getWebResourceResponse(url);
        if (webResourceResponse == null) {
            OfflineWebLog.i("OfflineWebViewClientProxy", "request from remote：" + url);
        } else {
            OfflineWebLog.i("OfflineWebViewClientProxy", "request from local：" + url);
        }
        return webResourceResponse;
    }

    /**
     * Always returns null, so every request is logged as remote and the caller receives null.
     */
    private WebResourceResponse getWebResourceResponse(String url) {
        return null;
    }
}
