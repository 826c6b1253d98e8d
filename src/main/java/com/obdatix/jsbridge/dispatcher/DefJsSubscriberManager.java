/*
 * Resolves a bridge action name to a MessageHandler for one BridgeWebView, and passes host
 * lifecycle and permission callbacks on to handlers that implement them. Lookup tries the cached
 * host handlers, then the host route table, then the normal route table. A route hit is
 * instantiated by reflection and set up with the context, the page delegate and the WebView. Host
 * handlers are then cached and registered for callbacks. Normal-route handlers are built again on
 * every lookup and receive no lifecycle or permission calls.
 */
package com.obdatix.jsbridge.dispatcher;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.obdatix.jsbridge.JsBridgeManager;
import com.obdatix.jsbridge.handler.HybridPlugin;
import com.obdatix.jsbridge.handler.IHostLifecycle;
import com.obdatix.jsbridge.handler.IHostPermissionResult;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.log.BridgeLogReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bridge.core.route.RouteTarget;
import com.obdatix.jsbridge.route.RouteTable;
import bridge.core.route.MessageHandler;

/**
 * 优先从host中取hybridPlugin
 */
public class DefJsSubscriberManager implements ISubscriberFind, IHostLifecycle {

    /**
     * Holds only host-route handlers, keyed by action, so each host action is normally
     * instantiated once per manager.
     */
    public final Map<String, MessageHandler> hostSubscribers;
    /**
     * Filled only from host handlers in creation order, which is also the order in which callbacks
     * are delivered.
     */
    public final List<IHostLifecycle> lifecycleSubscribers;
    public final List<IHostPermissionResult> permissionSubscribers;

    public final BridgeWebView webView;
    public final Context context;
    public final PageHandleDelegate handleDelegate;
    public final String traceId;
    public DefJsSubscriberManager(Context context, BridgeWebView webView, PageHandleDelegate handleDelegate) {
        this.webView = webView;
        this.context = context;
        this.handleDelegate = handleDelegate;
        hostSubscribers = new HashMap<>();
        lifecycleSubscribers = new ArrayList<>();
        permissionSubscribers = new ArrayList<>();
        // Read once at construction and reused for lookup logs.
        traceId = JsBridgeManager.getTraceId(webView);
    }

    private MessageHandler getSubscriber(String action) {
        // A cached null from a failed host instantiation reads as a miss, so the route table is
        // consulted and instantiation is tried again.
        MessageHandler subscriber = hostSubscribers.get(action);
        if (subscriber != null) {
            BridgeLogReport.logD(traceId, "桥接在host缓存中命中:" + action);
            return subscriber;
        }
        RouteTarget routeInfo = RouteTable.getHostMap().get(action);
        if (routeInfo != null) {
            BridgeLogReport.logD(traceId, "桥接在host路由表命中:" + action);
            subscriber = buildSubscriber(action, routeInfo, true);
            return subscriber;
        }
        RouteTarget normalInfo = RouteTable.getNormalMap().get(action);
        // Normal-route hits are not cached, so each call creates a fresh handler instance.
        if (normalInfo != null) {
            BridgeLogReport.logD(traceId, "桥接在路由表命中:" + action);
            subscriber = buildSubscriber(action, normalInfo, false);
            return subscriber;
        }
        return null;
    }

    /**
     * Needs a public no-arg constructor. A reflection failure is reported and gives null; a class
     * that is not a MessageHandler throws ClassCastException, which is not caught here.
     */
    private MessageHandler newSubscriber(RouteTarget routeInfo) {
        Class<?> clazz = routeInfo.getDestination();
        try {
            return (MessageHandler) clazz.getConstructor().newInstance();
        } catch(ReflectiveOperationException e) {
            e.printStackTrace();

            BridgeLogReport.reportError(JsBridgeManager.getTraceId(webView),"桥接实例化异常：" + e.getMessage());
        }
        return null;
    }

    /**
     * Setup runs in a fixed order: HybridPlugin.init, then setWebView, then the delegate's
     * onSubscriberInit, which sees the handler after both.
     */
    private MessageHandler buildSubscriber(String action, RouteTarget routeInfo, boolean isHost) {
        MessageHandler subscriber = null;
        if (routeInfo != null) {
            subscriber = newSubscriber(routeInfo);
            // instanceof is false for null, so a failed instantiation skips setup while the
            // delegate still receives null.
            if (subscriber instanceof HybridPlugin) {
                ((HybridPlugin)subscriber).init(context, handleDelegate);
            }
            if (subscriber instanceof JsSubscriber) {
                ((JsSubscriber)subscriber).setWebView(webView);
            }
            if (handleDelegate != null) {
                handleDelegate.onSubscriberInit(subscriber);
            }
            // Only host handlers join the callback lists. Each cached instance is listed at most
            // once, since a handler is built only on a cache miss.
            if (isHost) {
                hostSubscribers.put(action, subscriber);
                if (subscriber instanceof IHostLifecycle) {
                    lifecycleSubscribers.add((IHostLifecycle) subscriber);
                }
                if (subscriber instanceof IHostPermissionResult) {
                    permissionSubscribers.add((IHostPermissionResult) subscriber);
                }
            }
        }
        return subscriber;
    }

    @Override
    public MessageHandler find(String action) {
        return getSubscriber(action);
    }

    @Override
    public void onHostDestroy() {
        // The lists are not cleared here, so a second call notifies the same handlers again.
        for (IHostLifecycle subscriber : lifecycleSubscribers) {
            subscriber.onHostDestroy();
        }
    }

    @Override
    public void onHostVisibleChanged(boolean isVisible) {
        for (IHostLifecycle subscriber : lifecycleSubscribers) {
            subscriber.onHostVisibleChanged(isVisible);
        }
    }

    /**
     * Each listed handler receives every result; nothing here filters by requestCode.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IHostPermissionResult subscriber : permissionSubscribers) {
            subscriber.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
