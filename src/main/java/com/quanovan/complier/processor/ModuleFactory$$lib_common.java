/*
 * Registers the common library's bridge routes in two caller-supplied maps. loadNormalInto adds
 * release-job, payment, image and plugin handlers. loadGlobalInto adds error, routing, tracking,
 * event-bus, back-press and location handlers. Each entry pairs a string key with a RouteTarget
 * built from the handler class. Keys are matched as exact strings, and Map.put replaces any
 * earlier target stored under the same key.
 */
package com.quanovan.complier.processor;

import com.quavalio.company.lib.flutterBridge.EventSubscriber;
import com.quavalio.company.lib.flutterBridge.FlutterProxyPlugin;
import com.quavalio.company.lib.flutterBridge.FlutterRouteNative;
import com.quavalio.company.lib.flutterBridge.TrackerSubscriber;
import com.quavalio.company.lib.flutterBridge.HttpReportPlugin;
import com.quavalio.company.lib.flutterBridge.LocationInfoPlugin;
import com.quavalio.company.lib.flutterBridge.MemberPlugin;
import com.quavalio.company.lib.flutterBridge.PermissionPlugin;
import com.quavalio.company.lib.flutterBridge.PushMsgPlugin;
import com.quavalio.company.lib.flutterBridge.PushSwitchPlugin;
import com.quavalio.company.lib.flutterBridge.PushSwitchStatePlugin;
import com.quavalio.company.lib.flutterBridge.ScreenInfoPlugin;
import com.quavalio.company.lib.flutterBridge.TrackerHadesSubscriber;
import com.quavalio.company.lib.subscriber.BackPressSubscriber;
import com.quavalio.company.lib.subscriber.ChooseImageNewSubscriber;
import com.quavalio.company.lib.subscriber.GateWayErrorSubscriber;
import com.quavalio.company.lib.subscriber.JobFlutterSubscriber;
import com.quavalio.company.lib.subscriber.PageOccurredErrorSubscriber;
import com.quavalio.company.lib.subscriber.PaySubscriber;
import com.quavalio.company.lib.subscriber.ReleaseJobSubscriber;
import com.quavalio.company.lib.subscriber.ReleaseJobUtilSubscriber;
import com.quavalio.company.lib.subscriber.ReleaseSuccessSubscriber;
import com.quavalio.company.lib.subscriber.SpeedRecruitSubscriber;

import bridge.core.BridgeModule;
import bridge.core.route.RouteTarget;

import java.util.Map;

public class ModuleFactory$$lib_common implements BridgeModule {

    /**
     * 普通场景模式
     */
    @Override
    public void loadNormalInto(Map<String, RouteTarget> map) {
        // Several keys differ from their classes' names, for example "utils" resolves to
        // ReleaseJobUtilSubscriber and "AwakeAliPay" to PaySubscriber, so a sender must use the
        // key rather than the class name.
        map.put("utils", RouteTarget.build(ReleaseJobUtilSubscriber.class));
        map.put("releaseJob_success", RouteTarget.build(ReleaseSuccessSubscriber.class));
        map.put("JobFlutterSubscriber", RouteTarget.build(JobFlutterSubscriber.class));
        map.put("SpeedRecruitSubscriber", RouteTarget.build(SpeedRecruitSubscriber.class));
        map.put("release_job", RouteTarget.build(ReleaseJobSubscriber.class));
        map.put("AwakeAliPay", RouteTarget.build(PaySubscriber.class));
        map.put("ChooseImageNew", RouteTarget.build(ChooseImageNewSubscriber.class));
        // The plug-ins below carry their names in @BridgeBinding; no table listed them.
        map.put("permissionManager", RouteTarget.build(PermissionPlugin.class));
        map.put("pushMsgManager", RouteTarget.build(PushMsgPlugin.class));
        map.put("pushSwitch", RouteTarget.build(PushSwitchPlugin.class));
        // Unlike "permissionManager", the key "permissionRequest" resolves to
        // PushSwitchStatePlugin, so the two permission-named keys reach different plugins.
        map.put("permissionRequest", RouteTarget.build(PushSwitchStatePlugin.class));
        map.put("http_report", RouteTarget.build(HttpReportPlugin.class));
        map.put("MemberFunction", RouteTarget.build(MemberPlugin.class));
        map.put("screenInfo", RouteTarget.build(ScreenInfoPlugin.class));
    }

    /**
     * Global routes go into a separate map from the normal ones. None of these nine keys repeats
     * one of the fourteen normal-mode keys, so passing the same map to both methods loses no
     * entry.
     */
    @Override
    public void loadGlobalInto(Map<String, RouteTarget> map) {
        map.put("gateWay_error", RouteTarget.build(GateWayErrorSubscriber.class));
        map.put("route_to_native", RouteTarget.build(FlutterRouteNative.class));
        map.put("tracker", RouteTarget.build(TrackerSubscriber.class));
        map.put("pageOccurredError", RouteTarget.build(PageOccurredErrorSubscriber.class));
        map.put("flutterProxy", RouteTarget.build(FlutterProxyPlugin.class));
        map.put("BackPress", RouteTarget.build(BackPressSubscriber.class));
        map.put("event_bus", RouteTarget.build(EventSubscriber.class));
        map.put("tracker_hades_upload", RouteTarget.build(TrackerHadesSubscriber.class));
        // Of the plugin classes, FlutterProxyPlugin and LocationInfoPlugin are registered here in
        // the global map, while all the other plugins sit in the normal map.
        map.put("location", RouteTarget.build(LocationInfoPlugin.class));
    }
}
