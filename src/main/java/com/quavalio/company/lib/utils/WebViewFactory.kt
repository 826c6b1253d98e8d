/*
 * Builds QtsWebView instances and applies one shared set of WebSettings to them. createWebView
 * wraps the given context in a MutableContextWrapper, which lets the base context be swapped
 * later, and then calls defWebViewSetting. defWebViewSetting can also be called on its own for a
 * view created elsewhere. It turns on JavaScript, DOM storage, the database, geolocation, zoom
 * controls and window.open, turns off file access, and adds userAgentStr to the end of the default
 * user agent.
 */
package com.quavalio.company.lib.utils

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Build
import android.webkit.WebSettings
import com.quavalio.company.lib.widget.webview.QtsWebView

class WebViewFactory {

    companion object {
        @JvmStatic
        fun createWebView(context: Context): QtsWebView {
            var temContext = MutableContextWrapper(context)
            var temWebView = QtsWebView(temContext)
            defWebViewSetting(temWebView, context)
            return temWebView
        }

        @JvmStatic
        fun defWebViewSetting(webView: QtsWebView, context: Context) {
            val webSettings = webView.settings

            //支持js
            webSettings.javaScriptEnabled = true

            //支持dom缓存
            webSettings.domStorageEnabled = true
            //设置内置的缩放控件
            webSettings.builtInZoomControls = true
            //将图片调整到适合webview的大小
            webSettings.loadWithOverviewMode = true
            webSettings.setGeolocationEnabled(true)
            //允许数据获取
            webSettings.databaseEnabled = true
            try {
                when {
                    // The geolocation database goes in filesDir if it exists, otherwise in
                    // cacheDir; any exception is ignored so the remaining settings are still
                    // applied.
                    null != context.filesDir -> webSettings.setGeolocationDatabasePath(context.filesDir.path)
                    null != context.cacheDir -> webSettings.setGeolocationDatabasePath(context.cacheDir.absolutePath)
                    else -> {

                    }
                }
            } catch (e: Exception) {
            }

            val userAgent = webSettings.userAgentString
            // The suffix is appended with no separator, so agent X becomes
            // "X-qtsapp-business-android-7.3.19".
            webSettings.userAgentString = "$userAgent$userAgentStr"

            // 支持window.open
            webSettings.javaScriptCanOpenWindowsAutomatically = true

            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
            webSettings.textSize = WebSettings.TextSize.NORMAL
            //是否运行访问文件access
            webSettings.allowFileAccess = false

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // mixedContentMode can only be set from API 21 onward; compatibility mode lets an
                // HTTPS page load some HTTP subresources.
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }

        }

        const val userAgentStr = "-qtsapp-business-android-7.3.19"
    }

}
