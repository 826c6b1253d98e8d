/*
 * Fills two static maps from bridge name to RouteTarget when the class is first loaded, and lets
 * other code add to them later through register. The static block calls register twice, base
 * subscribers first and then the app's copies. Because register drops a name from both maps before
 * putting it back, the last class to claim a name decides both its target and which map holds it.
 * The maps are public, static and shared by every caller, and the getters hand out the same
 * objects, so any change made through them is seen by all later lookups.
 */
package com.obdatix.jsbridge.route;

import com.obdatix.biz.jsbridge.bridges.BridgeBatchProcessSubscribe;
import com.obdatix.biz.jsbridge.bridges.BroadcastSubscribe;
import com.obdatix.biz.jsbridge.bridges.CanIUseSubscribe;
import com.obdatix.biz.jsbridge.bridges.CheckPhotoPermissionSubscribe;
import com.obdatix.biz.jsbridge.bridges.CloseWebViewSubScribe;
import com.obdatix.biz.jsbridge.bridges.CopyToClipBoardSubscribe;
import com.obdatix.biz.jsbridge.bridges.DisplayHeadSubscribe;
import com.obdatix.biz.jsbridge.bridges.GetSystemInfoSubscribe;
import com.obdatix.biz.jsbridge.bridges.HideLoadingSubscribe;
import com.obdatix.biz.jsbridge.bridges.InitRightJumpSubscribe;
import com.obdatix.biz.jsbridge.bridges.InitShareInfoSubscribe;
import com.obdatix.biz.jsbridge.bridges.NativeKeyBackHandler;
import com.obdatix.biz.jsbridge.bridges.NetworkStatusSubscribe;
import com.obdatix.biz.jsbridge.bridges.RefreshSubscribe;
import com.obdatix.biz.jsbridge.bridges.SchemeLaunchSubscribe;
import com.obdatix.biz.jsbridge.bridges.SetNavTitleSubscribe;
import com.obdatix.biz.jsbridge.bridges.StatusBarSubscribe;
import com.obdatix.biz.jsbridge.bridges.StorageSubscribe;
import com.obdatix.biz.jsbridge.bridges.VibrateLongSubscribe;
import com.obdatix.biz.jsbridge.bridges.VibrateShortSubscribe;
import com.obdatix.biz.jsbridge.bridges.NotificationSubScribe;
import com.obdatix.biz.jsbridge.bridges.SavePicToAlbumSubscribe;
import com.obdatix.biz.jsbridge.bridges.SetStartEventSubscribe;
import com.obdatix.biz.jsbridge.bridges.UploadFileSubscribe;
import com.obdatix.biz.jsbridge.bridges.ImagePickSubscribe;
import com.obdatix.biz.jsbridge.bridges.SaveVideoToAlbumSubscribe;
import com.obdatix.biz.jsbridge.bridges.SelectImageFileFromAlbum;
import com.obdatix.biz.jsbridge.bridges.SelectImageFileFromCamera;
import com.obdatix.biz.jsbridge.bridges.SelectVideoFileFromAlbum;
import com.obdatix.biz.jsbridge.bridges.CommonJumpSubscribe;
import com.quanovan.bridge_annotation.JsBridge;
import com.obdatix.offline.preFetch.jsBridge.StartPreFetchSubscribe;
import com.obdatix.offline.preFetch.jsBridge.PreFetchResultSubscribe;
import com.obdatix.offline.bridges.OfflinePackageUpdateSubscribe;
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle;

import java.util.HashMap;

import bridge.core.route.RouteTarget;

/**
 * The JS bridge route table: fnName -> subscriber class, read from each class's @JsBridge. HOST
 * subscribers go to the host map (one instance per page), the others to the normal map.
 * A later registration of a name replaces the earlier one, so an app part can put its own
 * subscriber in place of a base one through register.
 */
public final class RouteTable {

    /**
     * register keeps each name in at most one of the two maps, since it removes the name from both
     * before adding it to one.
     */
    public static final HashMap<String, RouteTarget> hostRoutes = new HashMap<>();
    /**
     * Takes every lifecycle value other than HOST, not just one, since register's test is a plain
     * HOST-or-not check.
     */
    public static final HashMap<String, RouteTarget> normalRoutes = new HashMap<>();

    static {
        // Runs once, the first time the class is used, so even a first call to getHostMap,
        // getNormalMap or register finds both lists in place. Within each list, a class later in
        // the list wins over an earlier one with the same name.
        register(BridgeBatchProcessSubscribe.class,
                BroadcastSubscribe.class,
                CanIUseSubscribe.class,
                CheckPhotoPermissionSubscribe.class,
                CloseWebViewSubScribe.class,
                CopyToClipBoardSubscribe.class,
                DisplayHeadSubscribe.class,
                GetSystemInfoSubscribe.class,
                HideLoadingSubscribe.class,
                InitRightJumpSubscribe.class,
                InitShareInfoSubscribe.class,
                NativeKeyBackHandler.class,
                NetworkStatusSubscribe.class,
                RefreshSubscribe.class,
                SchemeLaunchSubscribe.class,
                SetNavTitleSubscribe.class,
                StatusBarSubscribe.class,
                StorageSubscribe.class,
                VibrateLongSubscribe.class,
                VibrateShortSubscribe.class,
                NotificationSubScribe.class,
                SavePicToAlbumSubscribe.class,
                SetStartEventSubscribe.class,
                UploadFileSubscribe.class,
                CommonJumpSubscribe.class,
                ImagePickSubscribe.class,
                SaveVideoToAlbumSubscribe.class,
                SelectImageFileFromAlbum.class,
                SelectImageFileFromCamera.class,
                SelectVideoFileFromAlbum.class,
                OfflinePackageUpdateSubscribe.class,
                StartPreFetchSubscribe.class,
                PreFetchResultSubscribe.class);
        // The app's own copies, registered after the base ones so that they take the names
        // (not its notificationCenter: the base one also turns a mapped event into its native bus
        // event, besides the web broadcast that the app's copy sends).
        register(com.quavalio.company.lib.widget.webview.bridge.DisplayHeadSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.GetSystemInfoSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.HideLoadingSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.InitShareInfoSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.RefreshSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.SetNavTitleSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.NavigationPlugin.class,
                com.quavalio.company.lib.widget.webview.bridge.InitRightJumpSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.QtbStatusSubscriber.class,
                com.quavalio.company.lib.widget.webview.bridge.AuthSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.ChooseImageSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.CommonJumpSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.GetPreFetchResultSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.InitInfoSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.ListJumpSubscriber.class,
                com.quavalio.company.lib.widget.webview.bridge.LocationInfoSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.MinePageSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.PageSupportCheckSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.SetStartEventSubscribe.class,
                com.quavalio.company.lib.widget.webview.bridge.WalletSubscriber.class);
    }

    /**
     * Returns the live map, not a copy; a caller that changes it changes what every later lookup
     * sees.
     */
    public static HashMap<String, RouteTarget> getHostMap() {
        return hostRoutes;
    }

    public static HashMap<String, RouteTarget> getNormalMap() {
        return normalRoutes;
    }

    /**
     * Classes without @JsBridge are skipped.
     */
    public static void register(Class<?>... subscribers) {
        // Example: for register(A.class, B.class) with both named "x", A is put in, then removed
        // when B is reached, so only B's target is left.
        for (Class<?> clazz : subscribers) {
            JsBridge jsBridge = clazz.getAnnotation(JsBridge.class);
            // A class without the annotation has no name to file it under, so it is left out of
            // both maps instead of failing the whole call.
            if (jsBridge == null) {
                continue;
            }
            // Removing the name from both maps, not just the target one, lets a name move between
            // them. If an earlier HOST class named "x" were replaced by a later non-HOST one,
            // without this step the old entry would stay in hostRoutes next to the new one in
            // normalRoutes.
            hostRoutes.remove(jsBridge.name());
            normalRoutes.remove(jsBridge.name());
            // Only the lifecycle picks the map; the route for either map is built the same way,
            // from the class object alone.
            if (jsBridge.lifecycle() == JsBridgeLifecycle.HOST) {
                hostRoutes.put(jsBridge.name(), RouteTarget.build(clazz));
            } else {
                // Each call asks RouteTarget.build again, and its result replaces any earlier
                // entry for the name.
                normalRoutes.put(jsBridge.name(), RouteTarget.build(clazz));
            }
        }
    }
}
