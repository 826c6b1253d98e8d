/*
 * Ties a BridgeWebView to a MessageDispatcher that routes page calls to native subscribers, and
 * relays the host page's lifecycle in both directions. The one-argument constructor gives a plain
 * dispatcher fed by subscribe(). The page constructor builds a delegate, a subscriber manager and
 * a JsMessageDispatcher that share that delegate, and adds a broadcast listener. In the plain
 * mode, page-cache, permission and destroy calls do nothing or return null.
 */
package com.obdatix.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.bean.ImplMethodInfo;
import com.obdatix.jsbridge.calljs.CallJsLifeCycleChanged;
import com.obdatix.jsbridge.calljs.NotifyJs;
import com.obdatix.jsbridge.dispatcher.DefJsSubscriberManager;
import com.obdatix.jsbridge.dispatcher.JsMessageDispatcher;
import com.obdatix.jsbridge.dispatcher.MessageDispatcher;
import com.obdatix.jsbridge.dispatcher.PageHandleDelegate;
import com.obdatix.jsbridge.handler.CallJsSubscribe;
import com.obdatix.jsbridge.handler.IPageHandler;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.util.GsonUtil;

import java.util.Set;

public class JsBridgeManager {
    public BridgeWebView mWebView;
    public MessageDispatcher mMessageDispatcher;
    public PageHandleDelegate mHandleDelegate;
    public DefJsSubscriberManager mSubscriberManager;
    public WebBroadcastManager.EventListener mBroadcastListener;


    /**
     * Plain mode: no delegate or subscriber manager is created, so handlers come only from
     * subscribe().
     */
    public JsBridgeManager(BridgeWebView webView) {
        mMessageDispatcher = new MessageDispatcher();
        this.mWebView = webView;
        initWebView();
    }

    /**
     * A page container's manager: subscribers are found by fnName in the route table and share
     * the page's delegate.
     */
    public JsBridgeManager(Context context, BridgeWebView webView, IPageHandler pageHandler) {
        this.mWebView = webView;
        mHandleDelegate = new PageHandleDelegate(pageHandler);
        mSubscriberManager = new DefJsSubscriberManager(context, webView, mHandleDelegate);
        // The trace id is read from the WebView's tag here, so a tag set after construction does
        // not reach this dispatcher.
        mMessageDispatcher = new JsMessageDispatcher(mSubscriberManager, getTraceId(webView));
        // The delegate gets the dispatcher only now, because the dispatcher needs the subscriber
        // manager, which in turn needs the delegate.
        mHandleDelegate.setMessageDispatch(mMessageDispatcher);
        // Events the page subscribed to through the "broadcast" bridge are posted to it.
        mBroadcastListener = new WebBroadcastManager.EventListener() {
            @Override
            public boolean onPostEvent(String msg, Object data) {
                // Subscribed event names sit as a Set in page cache under KEY_BROADCAST; for
                // example, a page subscribed to {"login"} is posted "login" but not "logout", and
                // true is returned only when posted.
                Object subscribed = getCacheData(JsBridgeConstant.KEY_BROADCAST);
                if (subscribed instanceof Set && ((Set<?>) subscribed).contains(msg)) {
                    NotifyJs.Companion.post(mWebView, msg, data);
                    return true;
                }
                return false;
            }
        };
        // Registered on the shared WebBroadcastManager instance; onContainerDestroy removes it.
        WebBroadcastManager.getInstance().addListener(mBroadcastListener);
        initWebView();
    }

    private void initWebView() {
    }

    /**
     * 注入BridgeWebview
     *
     * @param webView
     */
    public static JsBridgeManager inject(BridgeWebView webView) {
        return new JsBridgeManager(webView);
    }

    public static JsBridgeManager inject(Context context, BridgeWebView webView, IPageHandler pageHandler) {
        return new JsBridgeManager(context, webView, pageHandler);
    }

    /**
     * Builds the table of bridge methods that pages read as WebViewJavascriptBridgeCanIUse.
     */
    public static void init() {
        NativeImplMethodManager.init();
    }

    public static ImplMethodInfo getJsBridgeMethods() {
        // Calls init first so the table is built before it is read.
        NativeImplMethodManager.init();
        return NativeImplMethodManager.getNativeImplMethodInfo();
    }

    /**
     * The trace id the container keeps on its WebView, or "" when it has none.
     */
    public static String getTraceId(WebView webView) {
        if (webView == null) {
            return "";
        }
        Object traceId = webView.getTag(JsSubscriber.TAG_TRACE_ID);
        return traceId == null ? "" : traceId.toString();
    }

    /**
     * 从本地调用JS方法
     *
     * @param subscribe
     */
    public void callJs(CallJsSubscribe subscribe) {
        // The request is serialised to JSON and sent to the page's "functionInJs" handler; the
        // page's reply string is passed to subscribe.onCallBack.
        mWebView.callHandler("functionInJs", GsonUtil.GsonString(subscribe.sendRequestMessage()), new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                subscribe.onCallBack(data);
            }
        });
    }

    public MessageDispatcher getMessageDispatcher() {
        return mMessageDispatcher;
    }

    public void subscribe(Subscriber subscriber) {
        // With the plain dispatcher, a name that is already registered throws
        // IllegalArgumentException.
        mMessageDispatcher.subscribe(subscriber);
    }

    /**
     * The page is told it is shown in both modes; the subscriber manager is told only in page
     * mode.
     */
    public void onPageShow() {
        if (mSubscriberManager != null) {
            mSubscriberManager.onHostVisibleChanged(true);
        }
        new CallJsLifeCycleChanged(mWebView).onPageShow();
    }

    public void onPageHidden() {
        if (mSubscriberManager != null) {
            mSubscriberManager.onHostVisibleChanged(false);
        }
        new CallJsLifeCycleChanged(mWebView).onPageHidden();
    }

    /**
     * Removes the listener the page constructor added, then tells the subscriber manager and
     * afterwards the delegate that the host is gone.
     */
    public void onContainerDestroy() {
        if (mBroadcastListener != null) {
            WebBroadcastManager.getInstance().removeListener(mBroadcastListener);
        }
        if (mSubscriberManager != null) {
            mSubscriberManager.onHostDestroy();
        }
        if (mHandleDelegate != null) {
            mHandleDelegate.onHostDestroy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mSubscriberManager != null) {
            mSubscriberManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Without a delegate (plain mode) the value is dropped, and getCacheData returns null for
     * every key.
     */
    public void setCacheData(String key, Object value) {
        if (mHandleDelegate != null) {
            mHandleDelegate.setPageCacheData(key, value);
        }
    }

    public Object getCacheData(String key) {
        if (mHandleDelegate != null) {
            return mHandleDelegate.getPageCacheData(key);
        }
        return null;
    }

    public Object removePageCacheData(String key) {
        if (mHandleDelegate != null) {
            return mHandleDelegate.removePageCacheData(key);
        }
        return null;
    }
}
