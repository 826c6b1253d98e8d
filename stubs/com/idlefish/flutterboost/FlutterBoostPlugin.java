// Stand-in for FlutterBoost 1.x's FlutterBoostPlugin (com.idlefish.flutterboost): the event channel
// between native and Flutter. The channel counts as registered at once (as when the app starts its
// engine); no Dart side runs here, so events sent to Flutter go nowhere and none come back.
package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterBoostPlugin {
    private static final FlutterBoostPlugin INSTANCE = new FlutterBoostPlugin();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();

    public static FlutterBoostPlugin singleton() {
        return INSTANCE;
    }

    public static void addActionAfterRegistered(ActionAfterRegistered action) {
        if (action != null) {
            action.onChannelRegistered(INSTANCE);
        }
    }

    public void addEventListener(String name, EventListener listener) {
        synchronized (listeners) {
            List<EventListener> list = listeners.get(name);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(name, list);
            }
            list.add(listener);
        }
    }

    public void sendEvent(String name, Map arguments) {
    }

    public interface ActionAfterRegistered {
        void onChannelRegistered(FlutterBoostPlugin channel);
    }

    public interface EventListener {
        void onEvent(String name, Map arguments);
    }
}
