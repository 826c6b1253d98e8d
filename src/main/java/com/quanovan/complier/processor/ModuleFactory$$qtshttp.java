/*
 * Registers a single global bridge route, the key "requestHttpInfo" to QtshttpPlugin; the
 * normal-mode map receives nothing, so this route is added only by loadGlobalInto.
 */
package com.quanovan.complier.processor;

import com.obdatix.flutter.qtshttp.QtshttpPlugin;

import bridge.core.BridgeModule;
import bridge.core.route.RouteTarget;

import java.util.Map;

public class ModuleFactory$$qtshttp implements BridgeModule {

    /**
     * 普通场景模式
     */
    @Override
    public void loadNormalInto(Map<String, RouteTarget> map) {
    }

    @Override
    public void loadGlobalInto(Map<String, RouteTarget> map) {
        map.put("requestHttpInfo", RouteTarget.build(QtshttpPlugin.class));

    }
}
