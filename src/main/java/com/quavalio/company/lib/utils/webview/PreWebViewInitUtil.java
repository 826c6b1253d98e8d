package com.quavalio.company.lib.utils.webview;

import android.content.Context;
import android.webkit.WebView;

import com.quavalio.company.lib.utils.WebViewFactory;

/**
 * Starts the WebView engine ahead of the first web page (while the main page is idle), by
 * making one web view; destroy() lets it go with the main page.
 */
public class PreWebViewInitUtil {

    public static WebView sPreWebView;

    public static void initPreWebView(Context context) {
        if (sPreWebView == null) {
            sPreWebView = WebViewFactory.createWebView(context);
        }
    }

    public static void destroy() {
        if (sPreWebView != null) {
            sPreWebView.destroy();
            sPreWebView = null;
        }
    }
}
