/*
 * Fills a caller-supplied map with the user component's bridge routes, each pairing a string key
 * with a RouteTarget built from an event, subscriber or plugin class. Only loadNormalInto adds
 * entries; loadGlobalInto leaves its map unchanged. Because entries go in through Map.put, a key
 * already present is replaced by this module's target.
 */
package com.quanovan.complier.processor;

import com.quavalio.component.user.event.flutter.ChooseImageFEvent;
import com.quavalio.component.user.event.flutter.CleanCacheFEvent;
import com.quavalio.component.user.event.flutter.ConsultFEvent;
import com.quavalio.component.user.event.flutter.FlutterNavigationFEvent;
import com.quavalio.component.user.event.flutter.LoginInfoFEvent;
import com.quavalio.component.user.event.flutter.LoginOutFEvent;
import com.quavalio.component.user.event.flutter.NotifyStatusFEvent;
import com.quavalio.component.user.event.flutter.SetNotifyFEvent;
import com.quavalio.component.user.event.flutter.ShareFEvent;
import com.quavalio.component.user.event.flutter.UpdateLoginInfoFEvent;
import com.quavalio.component.user.event.flutter.BoundSearchFEvent;
import com.quavalio.component.user.event.flutter.DialogFEvent;
import com.quavalio.component.user.event.flutter.PoiSearchFEvent;
import com.quavalio.component.user.event.flutter.WeChatNotifyEvent;
import com.quavalio.component.user.subscriber.ChangeMobileSubscriber;
import com.quavalio.component.user.subscriber.MinePageSubscriber;
import com.quavalio.component.user.subscriber.WalletSubscriber;
import com.quavalio.component.user.plugin.PayPlugin;

import bridge.core.BridgeModule;
import bridge.core.route.RouteTarget;

import java.util.Map;

public class ModuleFactory$$component_user implements BridgeModule {

    /**
     * 普通场景模式
     */
    @Override
    public void loadNormalInto(Map<String, RouteTarget> map) {
        map.put("Consult", RouteTarget.build(ConsultFEvent.class));
        map.put("CleanCache", RouteTarget.build(CleanCacheFEvent.class));
        map.put("NotifyStatus", RouteTarget.build(NotifyStatusFEvent.class));
        map.put("FlutterNavigation", RouteTarget.build(FlutterNavigationFEvent.class));
        // Keys need not echo class names: "UserChangerSuccess" resolves to UpdateLoginInfoFEvent,
        // so a sender must use this exact, case-sensitive string, not the class name.
        map.put("UserChangerSuccess", RouteTarget.build(UpdateLoginInfoFEvent.class));
        map.put("GetLoginInfo", RouteTarget.build(LoginInfoFEvent.class));
        map.put("ChooseImage", RouteTarget.build(ChooseImageFEvent.class));
        map.put("SetNotify", RouteTarget.build(SetNotifyFEvent.class));
        map.put("Share", RouteTarget.build(ShareFEvent.class));
        map.put("LoginOut", RouteTarget.build(LoginOutFEvent.class));
        map.put("WeChatNotify", RouteTarget.build(WeChatNotifyEvent.class));
        map.put("NativeDialog", RouteTarget.build(DialogFEvent.class));
        map.put("BoundSearch", RouteTarget.build(BoundSearchFEvent.class));
        map.put("PoiSearch", RouteTarget.build(PoiSearchFEvent.class));
        // From here on the targets are subscribers and a plugin rather than flutter event classes;
        // "UserLoginSuccess" resolves to ChangeMobileSubscriber, and the lowercase keys below
        // follow a different naming style that senders must match exactly.
        map.put("UserLoginSuccess", RouteTarget.build(ChangeMobileSubscriber.class));
        map.put("mine_page_action", RouteTarget.build(MinePageSubscriber.class));
        map.put("qtb_action", RouteTarget.build(WalletSubscriber.class));
        map.put("pay_plugin", RouteTarget.build(PayPlugin.class));

    }

    /**
     * This component has no global routes, so the map passed in is left untouched.
     */
    @Override
    public void loadGlobalInto(Map<String, RouteTarget> map) {
    }
}
