/*
 * Records a refresh request from JS and replies with code 0. When the host next becomes visible
 * and the web view has a URL, it reloads the page once and clears the request.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.RefreshBean;
import com.obdatix.jsbridge.handler.IHostLifecycle;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 页面刷新
 */
@JsBridge(lifecycle = JsBridgeLifecycle.HOST, name = "refresh")
public class RefreshSubscribe extends JsSubscriber implements IHostLifecycle {
    /**
     * A pending flag shared by onCall and onHostVisibleChanged; a later call with refresh false
     * cancels a pending reload.
     */
    public boolean refresh = false;

    @Override
    public void onCall(String data, CallBackFunction function) {
        RefreshBean refreshBean = JSON.parseObject(data, RefreshBean.class);
        // A null parse result counts as false.
        refresh = refreshBean != null && refreshBean.refresh;
        function.onCallBack(responseMessage(0, "操作成功", null));
    }

    @Override
    public void onHostVisibleChanged(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (refresh && !TextUtils.isEmpty(webView.getUrl())) {
                webView.reload();
                // The flag is cleared only after a reload, so an empty URL leaves the request
                // pending until the next time the host becomes visible.
                refresh = false;
            }
        }
    }
    @Override
    public void onHostDestroy() {

    }
}
