/*
 * Bridges the native RxBus event bus and the FlutterBoost channel in both directions. init loads
 * the name-to-class map from FlutterNativeEventMap. Only if the map has entries does it defer
 * transform until FlutterBoost reports its channel registered. transform installs one shared
 * listener that turns Flutter events into native event objects posted on RxBus. It also installs
 * an RxBus listener: when native code subscribes to a class carrying FlutterEventName, that
 * Flutter name is hooked to the shared listener, and when native code posts such an object, it is
 * forwarded to Flutter as a map.
 */
package com.quavalio.company.flutter.bus;

import android.app.Application;
import android.text.TextUtils;

import com.obdatix.bus_annotation.FlutterEventName;
import com.obdatix.bus_api.FlutterNativeEventMap;

import com.idlefish.flutterboost.FlutterBoostPlugin;
import flutter.bridge.gson.GsonUtils;

import java.util.Map;

public class FNBusTransform {

    /**
     * Wiring is deferred through addActionAfterRegistered because the listeners transform installs
     * go through FlutterBoostPlugin.singleton(). A null or empty map leaves the two buses
     * unbridged.
     */
    public static void init(Application application) {
        FlutterNativeEventMap.init(false);
        // Keys are Flutter event names and values are class names, as the lookup and Class.forName
        // in onEvent use them.
        final Map<String, String> eventMap = FlutterNativeEventMap.getEventMap();
        if (eventMap != null && eventMap.size() > 0) {
            FlutterBoostPlugin.addActionAfterRegistered(new FlutterBoostPlugin.ActionAfterRegistered() {
                @Override
                public void onChannelRegistered(FlutterBoostPlugin registedChannel) {
                    transform(eventMap);
                }
            });
        }

    }


    //桥接native事件总线与flutter通道
    public static void transform(Map<String, String> eventMap) {
        //flutter发来的事件转成native事件并发送
        final FlutterBoostPlugin.EventListener eventListener = new FlutterBoostPlugin.EventListener() {
            @Override
            public void onEvent(String name, Map arguments) {
                // Resolves the class mapped to the incoming Flutter name, builds an instance of it
                // and posts that on RxBus.
                Object event = null;
                String eventClassName = eventMap.get(name);
                // A Flutter name with no mapped class is dropped without any error.
                if (TextUtils.isEmpty(eventClassName)) {
                    return;
                }
                try {
                    // The mapped value must be a fully qualified name of a class loadable in the
                    // app, or this throws into the catch below.
                    Class eventClass = Class.forName(eventClassName);
                    // Non-empty arguments are turned into a JSON string and parsed into the event
                    // class. For example, arguments {haveCover: true} for a class with a boolean
                    // haveCover field give an instance with haveCover set to true.
                    if (arguments != null && arguments.size() > 0) {
                        event = GsonUtils.GsonToBean(GsonUtils.GsonString(arguments), eventClass);
                    }
                    // Null or empty arguments, or a parse that yields null, fall back to the
                    // public no-argument constructor. A class without one throws into the catch.
                    if (event == null) {
                        event = eventClass.getConstructor().newInstance();
                    }
                    com.quavalio.company.lib.utils.RxBus.getInstance().postWithoutCallback(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };


        //native事件总线的订阅与发送同步到flutter
        com.quavalio.company.lib.utils.RxBus.getInstance().setEventListener(new com.quavalio.company.lib.utils.RxBus.BusListener() {
            // Called with the classes that a native subscriber observes.
            @Override
            public void onObservable(Class... eventClasss) {
                // Each class annotated with FlutterEventName registers the shared listener under
                // the annotation's value. Flutter events with that name therefore reach native
                // code only after some native code has subscribed to the class.
                for (Class eventClass : eventClasss) {
                    FlutterEventName flutterEventName = (FlutterEventName) eventClass.getAnnotation(FlutterEventName.class);
                    if (flutterEventName != null) {
                        //native订阅带FlutterEventName的事件时，监听flutter的同名事件
                        FlutterBoostPlugin.singleton().addEventListener(flutterEventName.value(), eventListener);
                    }
                }
            }

            @Override
            public void onPostEvent(Object event) {//其实是post给flutter
                // Only objects whose class carries FlutterEventName are forwarded. They are
                // converted to a map by Gson2Map and sent under the annotation's value, and all
                // other events stay native-only.
                FlutterEventName flutterEventName = event.getClass().getAnnotation(FlutterEventName.class);
                if (flutterEventName != null) {
                    //native发送带FlutterEventName的事件时，转发给flutter
                    FlutterBoostPlugin.singleton().sendEvent(flutterEventName.value(), GsonUtils.Gson2Map(event));
                }
            }

            // Disposal does nothing, so Flutter listeners added in onObservable stay registered.
            @Override
            public void onObservableDispose(Class... eventClasses) {

            }
        });


    }
}
