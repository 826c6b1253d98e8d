/*
 * Implementations may be handed a null WebView; MTJsImpl checks for it.
 */
package com.quavalio.company.lib.mt;

import android.webkit.WebView;

/**
 * 页面测速脚本注入：页面开始加载和加载完成时各注入一次
 */
public interface IMTJs {
    void injectStart(WebView webView);

    void injectEnd(WebView webView);
}
