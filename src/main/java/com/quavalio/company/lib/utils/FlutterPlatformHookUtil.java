/*
 * Replaces the Flutter engine's platform message handler with a dynamic proxy, so that clipboard
 * reads requested from Dart always receive an empty string. hookClipBoard reads the private
 * handler field of the engine's PlatformChannel through reflection, wraps the current value in
 * IClipboardInvocationHandler, and writes the proxy back. Every other handler method is forwarded
 * unchanged to the wrapped instance. The proxy wraps only the handler that is present when the
 * hook runs.
 */
package com.quavalio.company.lib.utils;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.systemchannels.PlatformChannel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class FlutterPlatformHookUtil {


    /**
     * hook:
     * 替换掉 PlatformChannel 中的 platformMessageHandler，
     * 从而捕获到 getClipboardData 方法的调用
     */
    public static void hookClipBoard(FlutterEngine flutterEngine) {
        try {
            Class flutterAppCallbackClazz = Class.forName(PlatformChannel.PlatformMessageHandler.class.getName());
            Field mPlatformMessageHandlerField = PlatformChannel.class.getDeclaredField("platformMessageHandler");
            if (mPlatformMessageHandlerField == null) {
                return;
            }
            mPlatformMessageHandlerField.setAccessible(true);
            PlatformChannel platformChannel = flutterEngine.getPlatformChannel();
            Object mPlatformMessageHandler = mPlatformMessageHandlerField.get(platformChannel);

            // The proxy implements only the PlatformMessageHandler interface, so every call that
            // the channel makes on its handler passes through invoke below.
            mPlatformMessageHandlerField.set(platformChannel,
                        Proxy.newProxyInstance(flutterAppCallbackClazz.getClassLoader(),
                                new Class[]{flutterAppCallbackClazz},
                                new IClipboardInvocationHandler(mPlatformMessageHandler)));
        } catch (ClassNotFoundException e) {
            // Reflection failures are only logged, which leaves the original handler in place.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static class IClipboardInvocationHandler implements InvocationHandler {
        public Object real;

        public IClipboardInvocationHandler(Object real) {
            this.real = real;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // Matching is by method name alone, so any overload with this name is intercepted as
            // well.
            if ("getClipboardData".equals(method.getName())) {
                return "";
            }

            // Any exception thrown by the real handler reaches the caller wrapped in an
            // InvocationTargetException.
            return method.invoke(real, args);
        }
    }
}
