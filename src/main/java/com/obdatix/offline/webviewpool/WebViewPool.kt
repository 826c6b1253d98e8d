/*
 * Holds pre-built EnhOfflineWebView instances on a stack of soft references so callers can take a
 * ready view instead of building one. init fills the stack, and getWebView pops from it or builds
 * a new view. Every view is built on a MutableContextWrapper so its base context can be switched
 * to the caller's.
 */
package com.obdatix.offline.webviewpool

import android.content.Context
import android.content.MutableContextWrapper

import com.obdatix.offline.log.OfflineWebLog
import com.obdatix.offline.widget.EnhOfflineWebView

import java.lang.ref.SoftReference
import java.util.Stack

/**
 * webview pool
 */
object WebViewPool {
    private const val TAG = "WebViewPool"
    private val sPool = Stack<SoftReference<EnhOfflineWebView>>()
    /**
     * Read only as init's default count, so setMaxPoolSize must run before init to change how many
     * views get built.
     */
    private var maxSize = 1

    fun setMaxPoolSize(size: Int) {
        maxSize = size
    }

    fun init(context: Context, initSize: Int = maxSize) {
        var i = 0
        var soft: SoftReference<EnhOfflineWebView>
        while (i < initSize) {
            try {
                soft = SoftReference<EnhOfflineWebView>(EnhOfflineWebView(MutableContextWrapper(context)))
                sPool.push(soft)
                i++
            } catch (e: Exception) {
                OfflineWebLog.e(TAG, e)
                break
            }
        }
    }

    fun recycle(webView: EnhOfflineWebView) {
        // The view is destroyed and not pushed back, so the stack only gains entries through init.
        webView.destroy()
    }

    /**
     * webView是软引用，所以会有被destroy的可能，此处做一层适配
     */
    fun getWebView(context: Context): EnhOfflineWebView? {
        var webView: EnhOfflineWebView? = null
        if (!sPool.isEmpty()) {
            // The garbage collector may have cleared this reference; a cleared entry is dropped
            // and a new view is built below.
            webView = sPool.pop().get()
            if (webView == null) {
                OfflineWebLog.d(TAG, "webView pool is recycled")
            } else {
                OfflineWebLog.d(TAG, "getWebView from pool")
            }
        }
        try {
            if (webView == null) {
                webView = EnhOfflineWebView(MutableContextWrapper(context))
            }
            val mutableContextWrapper = webView.context as MutableContextWrapper
            // Pointing the wrapper at the caller's context lets a view built earlier work in this
            // one; a failed build or cast is logged and the current webView, possibly null, is
            // returned.
            mutableContextWrapper.baseContext = context
        } catch (e: java.lang.Exception) {
            OfflineWebLog.e(TAG, e)
        }
        return webView
    }
}
