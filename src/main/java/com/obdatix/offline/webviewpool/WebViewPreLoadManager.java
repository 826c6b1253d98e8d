/*
 * Warms up the WebView's Chromium engine before first use by reaching a hidden framework class
 * through reflection. preloadWebView queues a one-shot idle handler on the calling thread's
 * message queue. When that queue goes idle, the handler calls startChromiumEngine.
 * startChromiumEngine gets the provider through invokeStaticMethod and then calls its
 * startYourEngines(true), which getMethod finds by walking superclasses. Failures are caught and
 * logged or ignored, so preloading does not throw to its callers.
 */
package com.obdatix.offline.webviewpool;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;

import com.obdatix.offline.log.OfflineWebLog;

import java.lang.reflect.Method;
import java.util.Arrays;

public class WebViewPreLoadManager {

    public static final String TAG = "WebViewPreLoadManager";

    /**
     * 通过Android的消息机制空闲的时候预加载
     */
    public static void preloadWebView(final Application app) {
        try {
            // Below API 23 nothing is scheduled. A thread without a Looper fails here, and the
            // empty catch swallows it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        startChromiumEngine(app);
                        // Returning false removes the idle handler, so the engine start runs only
                        // once.
                        return false;
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 启动chromium引擎
     */
    public static void startChromiumEngine(Application app) {
        try {
            // WebViewFactory是隐藏API, 通过反射调用getProvider()
            Class<?> clazz = Class.forName("android.webkit.WebViewFactory");
            Object provider = WebViewPreLoadManager.invokeStaticMethod(clazz, "getProvider");
            if (provider == null) {
                OfflineWebLog.i(TAG, "startChromiumEngine provider is NULL");
                return;
            }
            // The lookup targets a single boolean parameter on the provider's runtime class or any
            // of its superclasses.
            Method startYourEngines = getMethod(provider.getClass(), "startYourEngines", new Class[] {boolean.class});
            if (startYourEngines != null) {
                // setAccessible allows a non-public method to be invoked.
                startYourEngines.setAccessible(true);
                startYourEngines.invoke(provider, true);
            } else {
                OfflineWebLog.d(TAG, "startChromiumEngine startYourEngines is NULL");
            }
        } catch (Throwable e) {
            OfflineWebLog.e(TAG, "startChromiumEngine error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 在类及其父类中查找声明的方法
     */
    public static Method getMethod(final Class<?> clazz, final String methodName,
                                    final Class<?>[] parameterTypes) {
        try {
            // getDeclaredMethod sees only methods declared on this exact class, non-public ones
            // included. For a method declared on a parent, the child lookup throws, and the
            // recursion finds the method one level up. Null comes back only after the top of the
            // hierarchy is passed without a match.
            return clazz.getDeclaredMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            Class<?> superClass = clazz.getSuperclass();
            if (superClass == null) {
                return null;
            } else {
                return getMethod(superClass, methodName, parameterTypes);
            }
        }
    }

    public static <T> T invokeStaticMethod(final Class<?> clazz, final String methodName) {
        // Empty arrays select a no-argument method.
        return invokeStaticMethod(clazz, methodName, new Class<?>[] {}, new Object[] {});
    }

    public static <T> T invokeStaticMethod(final Class<?> clazz, final String methodName,
                                           final Class<?>[] parameterTypes, final Object[] params) {
        // Mismatched counts return null before any reflection happens.
        if (clazz == null || methodName == null || parameterTypes == null
                || params == null || (parameterTypes.length != params.length)) {
            return null;
        }

        try {
            Method method = getMethod(clazz, methodName, parameterTypes);
            if (method != null) {
                method.setAccessible(true);
                // The receiver argument is ignored for a static method. The cast is unchecked, so
                // a wrong T fails at the caller's assignment.
                return (T) method.invoke(clazz, params);
            }
        } catch (Throwable e) {
            // A null result therefore covers three cases: no method was found, the method returned
            // null, or the call threw (the target's own exception arrives wrapped by invoke).
            String message = "Invoke " + methodName
                    + "(" + Arrays.toString(parameterTypes) + ") of " + clazz + " error";
            OfflineWebLog.e(TAG, message + ":" + e);
        }

        return null;
    }
}
