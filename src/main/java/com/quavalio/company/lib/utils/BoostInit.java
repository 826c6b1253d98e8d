package com.quavalio.company.lib.utils;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;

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
                ARouter.getInstance().build(options.pageName()).with(toBundle(options.arguments())).navigation();
            }

            @Override
            public void pushFlutterRoute(FlutterBoostRouteOptions options) {
                Bundle bundle = toBundle(options.arguments());
                bundle.putString("flutterUrl", options.pageName());
                ARouter.getInstance().build("/flutter/baseflutter").with(bundle).navigation();
            }
        }, engine -> {
        });
    }

    public static Bundle toBundle(Map<String, Object> arguments) {
        Bundle bundle = new Bundle();
        if (arguments != null) {
            for (Map.Entry<String, Object> entry : arguments.entrySet()) {
                Object value = entry.getValue();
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
