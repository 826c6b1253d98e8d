/*
 * Tells a container page about web view events through one listener: page starts, page finishes
 * with a flag for the first finish, and a chance to take over a URL before the bridge client does.
 * Without a listener, the bridge client's behaviour is unchanged.
 */
package com.obdatix.offline.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * The container's client: tells its page of starts, finishes (the first one marked) and of URLs
 * the page may take over.
 */
public class QtsWebViewClient extends BridgeWebViewClient {
    public QtsWebViewClientListener mListener;
    public Activity mContext;
    /**
     * Never reset, so only the first finish after this client was created counts as a first load,
     * even across later pages.
     */
    public boolean hasFinishedOnce;

    public QtsWebViewClient(BridgeWebView webView, Activity context) {
        super(webView);
        this.mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only a true answer stops the bridge client; false falls through to it.
        if (mListener != null && mListener.shouldOverrideUrlLoading(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mListener != null) {
            mListener.onPageStart(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The flag is read before it is set, so the first call gets true and each later call gets
        // false.
        boolean isFirstLoad = !hasFinishedOnce;
        hasFinishedOnce = true;
        if (mListener != null) {
            mListener.onPageFinish(url, isFirstLoad);
        }
    }

    public void setListener(QtsWebViewClientListener listener) {
        this.mListener = listener;
    }

    /**
     * The container implements this and installs it through setListener.
     */
    public interface QtsWebViewClientListener {

        void onPageStart(WebView view, String url, Bitmap favicon);

        void onPageFinish(String url, boolean isFirstLoad);

        boolean shouldOverrideUrlLoading(String url);
    }
}
