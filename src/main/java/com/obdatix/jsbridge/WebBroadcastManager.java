/*
 * Relays objects posted on the app-wide RxBus to registered web listeners under a string event
 * name. Each object is first offered to an optional interceptor, which may supply both the name
 * and the payload. Otherwise the name comes from a @FlutterEventName annotation on the object's
 * class. Events without a name are dropped. Each listener is offered every named event and returns
 * true if it takes it.
 */
package com.obdatix.jsbridge;

import android.text.TextUtils;
import android.util.Pair;

import androidx.collection.ArraySet;

import com.obdatix.bus_annotation.FlutterEventName;
import com.obdatix.jsbridge.log.BridgeLogReport;

import java.util.Set;

import com.quavalio.company.lib.utils.RxBus;

public class WebBroadcastManager {
    public static WebBroadcastManager manager;
    /**
     * The first call creates the instance, and its constructor registers this manager's RxBus
     * listener.
     */
    public static WebBroadcastManager getInstance() {
        if (manager == null) {
            manager = new WebBroadcastManager();
        }
        return manager;
    }

    /**
     * ArraySet keeps listeners unique: adding the same listener twice returns false, and it is
     * still called once per event.
     */
    public final Set<EventListener> listeners = new ArraySet<>();

    public WebBroadcastManager() {
        init();
    }

    public boolean addListener(EventListener listener) {
        return listeners.add(listener);
    }
    public boolean removeListener(EventListener listener) {
        return listeners.remove(listener);
    }

    public void init() {
        RxBus.getInstance().addEventListener(new RxBus.BusListener() {
            @Override
            public void onPostEvent(Object o) {
                String msg = null;
                Object data = null;
                Pair<String, Object> pair = null;
                // The interceptor field is read on each event, so an interceptor set after
                // construction still applies.
                if (interceptor != null) {
                    pair = interceptor.intercept(o);
                }
                // A non-null pair wins even when its name is null or empty; in that case
                // postIfSubscribe drops the event.
                if (pair != null) {
                    msg = pair.first;
                    data = pair.second;
                    BridgeLogReport.logD(null, "应用层拦截转换了该事件" + msg);
                }else {
                    data = o;
                    // Classes without the annotation leave msg null, so their events are not
                    // forwarded.
                    FlutterEventName flutterEventName = o.getClass().getAnnotation(FlutterEventName.class);
                    if (flutterEventName != null) {
                        msg = flutterEventName.value();
                        BridgeLogReport.logD(null, "FlutterEventName注解解析的事件：" + msg);
                    }
                }
                postIfSubscribe(msg, data);
            }

            @Override
            public void onObservable(Class... clazz) {

            }

            @Override
            public void onObservableDispose(Class... clazz) {

            }

        });
    }

    public void postIfSubscribe(String msg, Object data) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        boolean foundSubscriber = false;
        // Every listener is called even after one accepts, so several pages can receive the same
        // event.
        for (EventListener listener : listeners) {
            if (listener.onPostEvent(msg, data)) {
                foundSubscriber = true;
            }
        }
        // This only logs; the event is not kept for listeners that register later.
        if (!foundSubscriber) {
            BridgeLogReport.logD("NotSubscriberEvent", "没有h5页面监听该事件" + msg);
        }
    }

    public interface EventListener {
        boolean onPostEvent(String msg, Object data);
    }

    public EventInterceptor interceptor;

    public void setInterceptor(EventInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Returning null falls back to annotation-based naming.
     */
    public interface EventInterceptor {
        Pair<String, Object> intercept(Object data);
    }
}
