/*
 * Warms up the WebView engine ahead of use, either by loading a fixed agreement page once the main
 * thread goes idle or by reaching the platform's hidden WebViewFactory provider through
 * reflection. preloadWebView stores the code name and debug flag that loadUrl later passes to
 * WebViewFactory.createWebView, so it should run before startChromiumEngine whenever that may fall
 * back to loadUrl. The reflection helpers return null instead of throwing.
 */
package com.obdatix.jsbridge.webview;

import android.app.Application;
import android.os.Build;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.util.Arrays;

public class WebViewPreLoadManager {
    public static final String TAG = "WebViewPreLoadManager";
    public final static String USER_AGREEMENT = "https://static.quanovan.com/agreement/ruleAndUserAgreement.html";
    /**
     * Stays empty, with IS_DEBUG false, until preloadWebView sets them.
     */
    public static String CODE_NAME = "";
    public static boolean IS_DEBUG;

    public static void preloadWebView(final Application application, String codeNameAgr, boolean isDebugAgr) {
        CODE_NAME = codeNameAgr;
        IS_DEBUG = isDebugAgr;
        try {
            // Looper.getQueue needs API 23, so on older devices nothing is preloaded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                application.getMainLooper().getQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        loadUrl(application);
                        // Returning false removes the idle handler, so the page loads only once,
                        // on the first idle pass.
                        return false;
                    }
                });
            }
        } catch (Throwable ignore) {
        }
    }

    public static void loadUrl(final Application application) {
        WebView webView = WebViewFactory.createWebView(application, CODE_NAME, IS_DEBUG);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Once progress reaches 100 the clients are detached and the throwaway view is
                // destroyed; the load only served to initialise the engine.
                if (newProgress == 100) {
                    webView.setWebViewClient(null);
                    webView.setWebChromeClient(null);
                    webView.destroy();
                }
            }
        });
        webView.loadUrl(USER_AGREEMENT);
    }


    public static void startChromiumEngine(Application application) {
        try {
            long start = SystemClock.uptimeMillis();
            Object WEBVIEW_FACTORY_PROVIDER_C_INSTANCE = invokeStaticMethod(Class.forName("android.webkit.WebViewFactory"),
                    "getProvider", new Class[]{}, new Object[]{});

            // If the provider cannot be obtained, fall back to a page load.
            if (WEBVIEW_FACTORY_PROVIDER_C_INSTANCE == null) {
                loadUrl(application);
                return;
            }

            Method startYourEnginesMethod = getMethod(WEBVIEW_FACTORY_PROVIDER_C_INSTANCE.getClass(), "startYourEngines",
                    new Class[]{boolean.class});
            if (startYourEnginesMethod == null) {
                loadUrl(application);
            } else {
                startYourEnginesMethod.setAccessible(true);
                // Invoked with true on the provider instance; any reflection failure is swallowed
                // by the outer catch.
                startYourEnginesMethod.invoke(WEBVIEW_FACTORY_PROVIDER_C_INSTANCE, true);
            }

            String cost = "Start chromium engine complete: " + (SystemClock.uptimeMillis() - start) + " ms";
        } catch (Throwable e) {
        }
    }

    /**
     * Searches declared methods, private ones included, up the superclass chain and returns null
     * once the top of the chain is passed; interfaces are not searched.
     */
    public static Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        try {
            return clazz.getDeclaredMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            Class<?> superClazz = clazz.getSuperclass();
            if (superClazz == null) {
                return null;
            } else {
                return getMethod(superClazz, name, parameterTypes);
            }
        }
    }

    /**
     * Returns null for a null class, name or type array, null args, a count mismatch, a missing
     * method or a failed call, logging only the failed call; the receiver passed to invoke is
     * ignored for static methods, and the result is an unchecked cast to T.
     */
    public static <T> T invokeStaticMethod(Class<?> clazz, String methodName, Class[] parameterTypes, Object[] args) {
        if (clazz != null && methodName != null && parameterTypes != null) {
            if (args != null && parameterTypes.length == args.length) {
                try {
                    Method method = getMethod(clazz, methodName, parameterTypes);
                    if (method == null) {
                        return null;
                    } else {
                        method.setAccessible(true);
                        return (T) method.invoke(clazz, args);
                    }
                } catch (Throwable e) {
                    String error = "Invoke " + methodName + "(" + Arrays.toString(parameterTypes) + ") of " + clazz + " error";
                    Log.e(TAG, error, e);
                    return null;
                }
            } else {
                return null;
            }
        } else {
                return null;
        }
    }

}
