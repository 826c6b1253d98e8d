/*
 * Builds a QtsWebView and applies one shared set of WebSettings to it. createWebView wraps the
 * caller's context, then hands the new view to defWebViewSetting, which can also be called on an
 * existing view with any user-agent suffix.
 */
package com.obdatix.jsbridge.webview

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

class WebViewFactory {
    companion object {
        @JvmStatic
        fun createWebView(context: Context, codeName: String, isDebug: Boolean): QtsWebView {

            // A MutableContextWrapper lets the view's base context be swapped later, while the
            // settings step reads directories from the unwrapped context.
            return QtsWebView(MutableContextWrapper(context)).apply {
                defWebViewSetting(
                        this,
                        context,
                        "-qtsapp-student-android-$codeName",
                        isDebug
                )
            }
        }

        @JvmStatic
        fun defWebViewSetting(webView: QtsWebView, context: Context, appendAgent: String, isDebug: Boolean) {
            val settings = webView.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.builtInZoomControls = true
            settings.loadWithOverviewMode = true
            settings.setGeolocationEnabled(true)
            settings.databaseEnabled = true
            try {
                // Prefer the files directory, fall back to the cache directory
                val filesDir = context.filesDir
                // The cache directory is used only when filesDir is null; if both are null, no
                // geolocation path is set.
                if (filesDir != null) {
                    settings.setGeolocationDatabasePath(filesDir.path)
                } else {
                    val cacheDir = context.cacheDir
                    if (cacheDir != null) {
                        settings.setGeolocationDatabasePath(cacheDir.absolutePath)
                    }
                }
            } catch (e: Exception) {
            }

            // The suffix is appended with no separator, and each further call on the same view
            // appends it again.
            settings.userAgentString = settings.userAgentString + appendAgent
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.textSize = WebSettings.TextSize.NORMAL
            settings.setAppCacheEnabled(true)
            settings.allowFileAccess = false
            // mixedContentMode only exists from API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            // This switch is process-wide, covering every WebView in the app, and is never turned
            // off here.
            if (isDebug) {
                WebView.setWebContentsDebuggingEnabled(true)
            }
        }
    }


}
