// Stand-in for FlutterBoost 3's FlutterBoost (com.idlefish.flutterboost): no Flutter engine runs on the
// JVM; setup makes the stand-in engine that getEngine then gives, and hands it to the callback.
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private FlutterEngine engine;
    private FlutterBoostDelegate delegate;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        if (engine == null) {
            engine = new FlutterEngine();
        }
        if (callback != null) {
            callback.onStart(engine);
        }
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public FlutterBoostDelegate getDelegate() {
        return delegate;
    }

    public interface Callback {
        void onStart(FlutterEngine engine);
    }
}
