/*
 * Picks a web view's offline proxy when it is created, based on the global switch in
 * OfflineWebManager.
 */
package com.obdatix.offline.proxy;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.widget.IOfflineWebView;

/**
 * 用于判断离线素材库开关，
 * 如果开，返回OfflineWebViewProxy
 * 关闭，返回EmptyOfflineWebViewProxy
 */
public class OffWebProxyFactory {

    /**
     * 根据离线包是否打开决策返回OfflineWebViewProxy 或者 EmptyOfflineWebViewProxy
     */
    public static IOfflineWebViewProxy getProxy(IOfflineWebView offlineWebView) {
        // The switch is read on each call and a fresh proxy is returned, so an existing proxy
        // keeps its mode if the switch changes later.
        if (OfflineWebManager.getInstance().isOpen()) {
            return new OfflineWebViewProxy(offlineWebView);
        }
        OfflineWebLog.d("OffWebProxyFactory", "离线包开关关闭");
        return new EmptyOfflineWebViewProxy();
    }
}
