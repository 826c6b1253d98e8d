package com.quavalio.company.init.mainlyInit;

import android.app.Application;

import com.obdatix.init.absInit.AbsInit;

import com.obdatix.bus_api.FlutterNativeEventMap;
import com.quavalio.company.lib.utils.BoostInit;

/**
 * Init step tagged "H5Init"; runs the base init before filling the Flutter-native event map (not debuggable)
 * and starting FlutterBoost with the Flutter bridge, which every Flutter page of the app answers through.
 */
public class H5Init extends AbsInit {

    @Override
    public void init(Application application) {
        super.init(application);
        FlutterNativeEventMap.init(false);
        BoostInit.boostInit(application);
    }

    @Override
    public String tag() {
        return "H5Init";
    }
}
