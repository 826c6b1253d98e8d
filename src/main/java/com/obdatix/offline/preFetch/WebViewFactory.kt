/*
 * Applies one fixed setup to a given WebView's settings in a single pass: JavaScript, DOM and
 * database storage, zoom, geolocation, file access and mixed content are switched on, and the
 * caller's text is appended to the default user agent. It keeps no state, so it can be called once
 * for each WebView.
 */
package com.obdatix.offline.preFetch

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView

import java.io.File

class WebViewFactory {
    companion object {
        @JvmStatic
        fun defWebViewSetting(webView: WebView, context: Context, userAgentStr: String) {
            val webSetting = webView.settings
            webSetting.run {
                javaScriptEnabled = true
                domStorageEnabled = true
                builtInZoomControls = true
                // 设置此属性让 WebView 可以自适应屏幕分辨率
                loadWithOverviewMode = true
                // 启用地理定位
                setGeolocationEnabled(true)
                // 启用数据库
                databaseEnabled = true
                // 设置定位的数据库路径
                try {
                    // The geolocation database goes under the app's files directory, or the cache
                    // directory when that is null; if a lookup throws, the path stays unset and
                    // the remaining settings are still applied.
                    val dir: File? = context.filesDir
                    if (dir != null) {
                        setGeolocationDatabasePath(dir.path)
                    } else {
                        val cacheDir: File? = context.cacheDir
                        if (cacheDir != null) {
                            setGeolocationDatabasePath(cacheDir.absolutePath)
                        }
                    }
                } catch (e: Exception) {

                }

                //在默认UA后拼接自定义UA
                userAgentString = userAgentString + userAgentStr
                javaScriptCanOpenWindowsAutomatically = true
                cacheMode = WebSettings.LOAD_DEFAULT
                textSize = WebSettings.TextSize.NORMAL

                allowFileAccess = true
                //容许访问通过用户来源http URL为参考的HTTPS URL或通过安全的HTTPS URL任何http 图片网址
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Mixed-content mode exists only from API 21, so older devices keep their
                    // default handling.
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
            }
        }
    }
}
