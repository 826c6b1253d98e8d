/*
 * Callbacks for a page's load lifecycle: URL load, page start, finish with an offline result code,
 * render process loss, and load errors.
 */
package com.obdatix.offline.monitor.base;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

public interface IWebPageStatus {

    void onLoadUrl(String url);

    /**
     * 页面开始加载
     */
    void onPageStarted(WebView view, String url);

    /**
     * 页面加载完成
     */
    void onPageLoadFinish(String url, int offlineResultCode);

    /**
     * Reports an error as plain code and message strings, without the request adapter that the
     * other overloads take.
     */
    void onLoadError(String errorCode, String errorMsg);

    void onRenderProcessGone(WebView view, RenderProcessGoneDetail detail);

    /**
     * 页面加载失败
     */
    void onLoadError(IEnhWebResourceRequestAdapter request, IEnhWebResourceErrorAdapter error);

    /**
     * http 请求出错
     */
    void onLoadError(IEnhWebResourceRequestAdapter request, IEnhWebResourceResponseAdapter error);
}
