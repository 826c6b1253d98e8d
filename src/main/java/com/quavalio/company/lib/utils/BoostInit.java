/*
 * Sets FlutterBoost up with a delegate that routes page pushes through ARouter, and a callback
 * that wires the Flutter bridge on the engine FlutterBoost provides. Both push methods turn
 * Flutter's argument map into a Bundle with toBundle before navigating.
 */
package com.quavalio.company.lib.utils;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

import bridge.core.route.MessageHandler;
import bridge.registry.BridgeRegistry;
import com.obdatix.flutter.qtshttp.QtshttpPlugin;
import com.quavalio.company.lib.flutterBridge.FlutterInterceptor;
import flutter.bridge.FlutterBridgePlugin;
import flutter.bridge.dispatch.MessageDispatcher2;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import java.io.Serializable;
import java.util.Map;

/**
 * Starts FlutterBoost. A Flutter page opening a native page goes to its ARouter path; opening
 * another Flutter page goes to BaseFlutterActivity with flutterUrl and the arguments as extras.
 */
public class BoostInit {

    public static void boostInit(Application application) {
        FlutterBoost.instance().setup(application, new FlutterBoostDelegate() {
            @Override
            public void pushNativeRoute(FlutterBoostRouteOptions options) {
                // The page name is used directly as the ARouter path, e.g. a Flutter push of
                // "/job/edit" opens that native route with its arguments as extras.
                ARouter.getInstance().build(options.pageName()).with(toBundle(options.arguments())).navigation();
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                Bundle bundle = toBundle(options.arguments());
                // This is put after the arguments, so a Flutter argument also named flutterUrl is
                // replaced by the page name.
                bundle.putString("flutterUrl", options.pageName());
                ARouter.getInstance().build("/flutter/baseflutter").with(bundle).navigation();
            }
        }, engine -> {
            // The Flutter bridge: the handlers' tables, the global handlers and the channel.
            BridgeRegistry.init(false);
            MessageDispatcher2.getInstance().subscribeGlobal();
            // Flutter's HTTP requests get the app's hosts, headers and common parameters.
            MessageHandler http = MessageDispatcher2.getInstance().getGlobalSubscriber("requestHttpInfo");
            // The instanceof check skips the HTTP setup when nothing is registered as
            // requestHttpInfo or the handler is of another type.
            if (http instanceof QtshttpPlugin) {
                ((QtshttpPlugin) http).init(new FlutterInterceptor());
            }
            // Registers the bridge plugin on the engine's registrar for
            // FlutterBridgePlugin.CHANNEL_NAME, through the shim that gives v1-style plugins a
            // registrar.
            FlutterBridgePlugin.registerWith(new ShimPluginRegistry(engine).registrarFor(FlutterBridgePlugin.CHANNEL_NAME));
        });
    }

    public static Bundle toBundle(Map<String, Object> arguments) {
        Bundle bundle = new Bundle();
        if (arguments != null) {
            for (Map.Entry<String, Object> entry : arguments.entrySet()) {
                Object value = entry.getValue();
                // String is tested before Serializable, so text stays a string extra, and a value
                // that is both Parcelable and Serializable goes in as Parcelable. Any other value,
                // including null, is dropped. E.g. {name:"a", id:5, x:null} keeps name as a
                // string, stores id as a serializable Integer and drops x.
                if (value instanceof String) {
                    bundle.putString(entry.getKey(), (String) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(entry.getKey(), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(entry.getKey(), (Serializable) value);
                }
            }
        }
        return bundle;
    }
}
