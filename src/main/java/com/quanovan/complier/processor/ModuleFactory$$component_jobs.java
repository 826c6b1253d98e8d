package com.quanovan.complier.processor;

import com.quavalio.company.jobs.event.PublishFPlugin;

import bridge.core.BridgeModule;
import bridge.core.route.RouteTarget;

import java.util.Map;

/**
 * The table of the jobs module's bridge bindings (@BridgeBinding on PublishFPlugin), in the form the
 * other modules' generated tables have.
 */
public class ModuleFactory$$component_jobs implements BridgeModule {

    @Override
    public void loadNormalInto(Map<String, RouteTarget> map) {
    }

    @Override
    public void loadGlobalInto(Map<String, RouteTarget> map) {
        map.put("publish", RouteTarget.build(PublishFPlugin.class));
    }
}
