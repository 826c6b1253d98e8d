/*
 * Lets page script ask the host to reload this web view the next time the host becomes visible
 * again. A call only stores the request in a flag and answers success at once. The host visibility
 * callback later reads that flag and clears it by reloading.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.RefreshBean;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.handler.IHostLifecycle;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 用于回退时重新刷新上一个页面
 */
@JsBridge(name = "refresh", lifecycle = JsBridgeLifecycle.HOST)
public class RefreshSubscribe extends JsSubscriber implements IHostLifecycle {
    /**
     * Set by onCall and cleared only after a reload happens. It stays set across any number of
     * hidden/visible switches until a URL is present.
     */
    public boolean refresh = false;

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        RefreshBean bean = JsBridgeConstant.gson.fromJson(params, RefreshBean.class);
        // A null parse result counts as false, so a later call can also cancel a pending refresh
        // request.
        refresh = bean != null && bean.refresh;
        callBackFunction.onCallBack(responseMessage(0, "操作成功", null));
    }

    @Override
    public void onHostVisibleChanged(boolean isVisible) {
        if (isVisible && refresh) {
            // The reload happens only when a URL is loaded. Otherwise the flag stays set and the
            // next visible change tries again.
            if (!TextUtils.isEmpty(webView.getUrl())) {
                webView.reload();
                refresh = false;
            }
        }
    }

    @Override
    public void onHostDestroy() {

    }
}
