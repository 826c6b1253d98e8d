/*
 * Answers getSystemInfo with a SystemInfoBean holding the measured status bar height converted
 * from pixels to dp, plus a fixed title bar height of 44.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.content.Context;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.SystemInfoBean;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.ScreenUtil;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 获取系统信息
 */
@JsBridge(name = "getSystemInfo")
public class GetSystemInfoSubscribe extends JsSubscriber {

    @Override
    public void onCall(String data, CallBackFunction function) {
        SystemInfoBean systemInfoBean = new SystemInfoBean();
        Context context = this.context;
        // The status bar height is measured from the current context and converted before it is
        // stored.
        systemInfoBean.setStatusBarHeight(
                ScreenUtil.px2dp(
                        context,
                        ImmersedHelper.getStatusBarHeight(context)
                )
        );
        // A constant, not measured from any view.
        systemInfoBean.setTitleBarHeight(44);
        function.onCallBack(responseMessage(systemInfoBean));
    }
}
