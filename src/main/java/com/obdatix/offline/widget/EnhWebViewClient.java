/*
 * Wraps a page's own WebViewClient so that the view's page status always hears of starts, finishes
 * with load progress, load and HTTP errors and render process loss before the delegate does.
 * Resource requests go to the delegate first and then to the offline client proxy. Navigation and
 * SSL decisions belong to the delegate when one is set, otherwise to the bridge client.
 * needClearHistory is a one-shot flag consumed on the next history update.
 */
package com.obdatix.offline.widget;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.obdatix.offline.monitor.base.IEnhWebResourceRequestAdapter;
import com.obdatix.offline.monitor.base.IWebPageStatus;
import com.obdatix.offline.monitor.impl.EnhWebResourceErrorAdapterImpl;
import com.obdatix.offline.monitor.impl.EnhWebResourceResponseAdapterImpl;
import com.obdatix.offline.proxy.IOfflineWebViewClientProxy;
import com.obdatix.offline.proxy.OfflineWebViewClientProxy;

/**
 * The client an offline web view always keeps: it reports page status and load errors to the view,
 * and hands every callback on to the client the page set (the delegate).
 */
public class EnhWebViewClient extends BridgeWebViewClient {
    /**
     * Can be replaced through setDelegate at any time; while it is null, only the bridge client's
     * behaviour and the status reports apply.
     */
    public WebViewClient delegate;
    public final IWebPageStatus pageStatus;
    public final IOfflineWebViewClientProxy clientProxy = new OfflineWebViewClientProxy();
    /**
     * When set, the next history update clears the back stack once and resets the flag.
     */
    public boolean needClearHistory;

    public EnhWebViewClient(BridgeWebView webView, IWebPageStatus pageStatus) {
        super(webView);
        this.pageStatus = pageStatus;
    }

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // When a delegate is set, its answer is final and the bridge client's own check is not
        // run.
        if (delegate != null) {
            return delegate.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // super runs first, so the bridge client sees the start before the status tracker and the
        // delegate do.
        super.onPageStarted(view, url, favicon);
        pageStatus.onPageStarted(view, url);
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The view's current progress (0 to 100) is passed along with the URL.
        pageStatus.onPageLoadFinish(url, view.getProgress());
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Clearing after super, once the new entry is recorded, leaves the page just visited as
        // the only history.
        if (needClearHistory) {
            needClearHistory = false;
            view.clearHistory();
        }
        if (delegate != null) {
            delegate.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = null;
        // The delegate gets the first chance, the proxy is asked only when that gives null, and a
        // null from both lets the web view load the request itself.
        if (delegate != null) {
            response = delegate.shouldInterceptRequest(view, request);
        }
        if (response == null) {
            response = clientProxy.shouldInterceptRequest(view, request);
        }
        return response;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The legacy callback gets a text built from code and description, for example code = -6,
        // desc = timeout.
        pageStatus.onLoadError(failingUrl, "code = " + errorCode + ", desc = " + description);
        if (delegate != null) {
            delegate.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The request and error are wrapped in the monitor's adapter types before the status gets
        // them.
        pageStatus.onLoadError(adapt(request), new EnhWebResourceErrorAdapterImpl(error, null));
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        pageStatus.onLoadError(adapt(request), new EnhWebResourceResponseAdapterImpl(errorResponse, null));
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // SSL errors go to exactly one handler, the delegate when present and the bridge client
        // otherwise.
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Render process loss goes only to the status, not the delegate; returning true tells the
        // system the app handled it, so the app isn't killed, but this web view can't be used
        // again.
        pageStatus.onRenderProcessGone(view, detail);
        return true;
    }

    /**
     * Exposes only a request's URL and main-frame flag to the monitor, read live from the wrapped
     * request.
     */
    private static IEnhWebResourceRequestAdapter adapt(final WebResourceRequest request) {
        return new IEnhWebResourceRequestAdapter() {
            @Override
            public Uri getUrl() {
                return request.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return request.isForMainFrame();
            }
        };
    }
}
