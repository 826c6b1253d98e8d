/*
 * Builds a JSON description of each routed bridge action that has a destination class, and injects
 * it into a WebView as window.WebViewJavascriptBridgeCanIUse so a page can check which native
 * calls exist. init walks the host route map and then the normal route map into one methods map.
 * For MultiMethodSubscriber classes it lists their @MultiMethod names. It then serializes the
 * result with the shared Gson and caches it in static fields. inject runs init lazily and records
 * a fresh injection in the per-instance hasInject flag.
 */
package com.obdatix.jsbridge;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.obdatix.jsbridge.bean.ImplMethodInfo;
import com.obdatix.jsbridge.handler.MultiMethod;
import com.obdatix.jsbridge.handler.MultiMethodSubscriber;
import com.obdatix.jsbridge.log.BridgeLogReport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bridge.core.route.RouteTarget;
import com.obdatix.jsbridge.route.RouteTable;

public class NativeImplMethodManager {

    /**
     * Set only when the page reports a fresh injection ("0"); it stays false when the object was
     * already present.
     */
    public boolean hasInject;

    public static final String version = "1.0.0";
    /**
     * Non-null means init finished, and later init calls return immediately.
     */
    public static String nativeImplMethods;
    public static ImplMethodInfo implMethodInfo;

    public static void init() {
        // The guard checks the JSON string, so after a failed collection it stays null and each
        // later call rebuilds implMethodInfo and tries again.
        if (nativeImplMethods != null) {
            return;
        }
        implMethodInfo = new ImplMethodInfo();
        implMethodInfo.methods = new HashMap<String, Object>();
        // The host map is collected first, so an action present in both maps ends up with the
        // normal map's entry, because put replaces the earlier value.
        collectMethods(RouteTable.getHostMap(), implMethodInfo.methods);
        collectMethods(RouteTable.getNormalMap(), implMethodInfo.methods);
        // methods was just created, so only the empty case can apply; implMethodInfo then stays
        // assigned while nativeImplMethods remains null.
        if (implMethodInfo.methods == null || implMethodInfo.methods.isEmpty()) {
            BridgeLogReport.reportError("", "NativeImplMethodException", "canUse获取原生桥接异常");
            return;
        }
        implMethodInfo.version = version;
        // Resulting shape, for example:
        // {"version":"1.0.0","methods":{"share":{},"media":{"method":["pick","scan"]}}}.
        nativeImplMethods = JsBridgeConstant.gson.toJson(implMethodInfo);
    }

    /**
     * Adds one entry per route key to result and skips actions whose destination is null. Each
     * added map gets a "method" list only when the class is a MultiMethodSubscriber with at least
     * one annotated method.
     */
    public static void collectMethods(HashMap<String, RouteTarget> routeInfoMap,
                                Map<String, Object> result) {
        if (routeInfoMap == null || routeInfoMap.isEmpty()) {
            return;
        }
        for (Map.Entry<String, RouteTarget> routeInfoEntry : routeInfoMap.entrySet()) {
            RouteTarget routeInfo = routeInfoEntry.getValue();
            Class<?> clazz = routeInfo.getDestination();
            String action = routeInfoEntry.getKey();
            if (clazz == null) {
                continue;
            }
            // The entry is added before the type check, so plain handlers still appear as
            // supported, with an empty object.
            Map<String, Object> ImplMap = new HashMap<>();
            result.put(action, ImplMap);

            if (!MultiMethodSubscriber.class.isAssignableFrom(clazz)){
                continue;
            }
            try {
                // getDeclaredMethods returns only methods declared on the class itself, so
                // annotated methods inherited from a superclass are not listed.
                Method[] methods = clazz.getDeclaredMethods();
                if (methods.length > 0) {
                    List<String> list = new ArrayList<>();
                    for (Method method : methods) {
                        MultiMethod multiMethod = method.getAnnotation(MultiMethod.class);
                        if (multiMethod != null) {
                            String value = multiMethod.value();
                            // An empty annotation value falls back to the Java method name.
                            if (TextUtils.isEmpty(value)) {
                                value = method.getName();
                            }
                            list.add(value);
                        }
                    }
                    if (!list.isEmpty()) {
                        ImplMap.put("method", list);
                    }
                }
            }catch (Exception ignored){
            }
        }
    }

    public static String getNativeImplMethods() {
        return nativeImplMethods;
    }

    public static ImplMethodInfo getNativeImplMethodInfo() {
        return implMethodInfo;
    }

    public boolean hasInject() {
        return hasInject;
    }

    /**
     * The script defines the capability object only when the page has none yet. It returns 0 after
     * defining it and 1 when the object already exists, and the callback treats any other result
     * as a failed injection.
     */
    public void inject(final WebView webView) {
        if (nativeImplMethods == null) {
            init();
        }
        if (webView == null) {
            return;
        }
        String js = "javascript:(function() { " +
                "if (window.WebViewJavascriptBridgeCanIUse) { return 1; } " +
                "window.WebViewJavascriptBridgeCanIUse = "+nativeImplMethods+"; " +
                "return 0; " +
                "})();";
        // evaluateJavascript hands the script's return value to the callback as a JSON string, so
        // the numbers arrive as "0" or "1".
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The trace id is read when the result arrives and tags the log for this WebView.
                String traceId = JsBridgeManager.getTraceId(webView);
                if ("0".equals(value)){
                    hasInject = true;
                    BridgeLogReport.reportLog(traceId, "CanUseInjectSuccess","CanIUse inject success");
                }else if ("1".equals(value)) {
                    BridgeLogReport.reportLog(traceId,"CanUseInjectSuccess", "CanIUse has inject");
                }else {
                    BridgeLogReport.reportError(traceId,"CanUseInjectFailed","inject falied:" + value);
                }

            }
        });
    }

}
