package com.quavalio.company.lib.mt;

import android.webkit.WebView;

/**
 * Marks on the page the native times at which loading started and finished
 * (window.__mtStart / window.__mtEnd, in ms), for the page's own timing report.
 */
public class MTJsImpl implements IMTJs {
    public long startTime;

    @Override
    public void injectStart(WebView webView) {
        startTime = System.currentTimeMillis();
        if (webView != null) {
            webView.evaluateJavascript("window.__mtStart=" + startTime + ";", null);
        }
    }

    @Override
    public void injectEnd(WebView webView) {
        if (webView != null) {
            webView.evaluateJavascript("window.__mtStart=window.__mtStart||" + startTime
                    + ";window.__mtEnd=" + System.currentTimeMillis() + ";", null);
        }
    }
}
