/*
 * Handles the offlinePackageUpdate JS bridge call by asking OfflinePkgManager to request its
 * configuration, swallowing any exception, then always replying with the standard response
 * message.
 */
package com.obdatix.offline.bridges;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.offline.OfflinePkgManager;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 通知原生容器更新离线包配置
 */
@JsBridge(name = "offlinePackageUpdate")
public class OfflinePackageUpdateSubscribe extends JsSubscriber {

    @Override
    public void onCall(String data, CallBackFunction function) {
        try {
            OfflinePkgManager.requestConfig();
        } catch (Exception ignored) {
        }
        function.onCallBack(responseMessage());
    }
}
