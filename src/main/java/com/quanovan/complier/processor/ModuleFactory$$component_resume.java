/*
 * Adds the resume module's bridge targets to the route maps a caller passes in: one entry for
 * normal use and none for global use.
 */
package com.quanovan.complier.processor;

import com.quavalio.company.resume.plugin.ResumeItemBtnClickPlugin;

import bridge.core.BridgeModule;
import bridge.core.route.RouteTarget;

import java.util.Map;

public class ModuleFactory$$component_resume implements BridgeModule {

    /**
     * 普通场景模式
     */
    @Override
    public void loadNormalInto(Map<String, RouteTarget> map) {
        // A target already stored under this key in the caller's map is replaced.
        map.put("resumePlugin", RouteTarget.build(ResumeItemBtnClickPlugin.class));
    }

    @Override
    public void loadGlobalInto(Map<String, RouteTarget> map) {
    }
}
