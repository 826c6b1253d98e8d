/*
 * Registers one bridge route: the key "pay" resolves to CardPaySubscriber in the normal-mode map,
 * and the global-mode map gets no entries.
 */
package com.quanovan.complier.processor;

import com.quavalio.company.pay.subscribe.CardPaySubscriber;

import bridge.core.BridgeModule;
import bridge.core.route.RouteTarget;

import java.util.Map;

public class ModuleFactory$$component_pay implements BridgeModule {

    /**
     * 普通场景模式
     */
    @Override
    public void loadNormalInto(Map<String, RouteTarget> map) {
        map.put("pay", RouteTarget.build(CardPaySubscriber.class));
    }

    @Override
    public void loadGlobalInto(Map<String, RouteTarget> map) {
    }
}
