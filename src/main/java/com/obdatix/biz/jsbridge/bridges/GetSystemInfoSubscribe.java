/*
 * Fills a SystemInfoBean with the status bar height, converted to dp, and a title bar height, then
 * returns it as a success response.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.SystemInfoBean;
import com.obdatix.common.util.ImmersedHelper;
import com.obdatix.common.util.ScreenUtil;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 返回状态栏高度（dp）和标题栏高度，供前端正确设置自己的顶部内容
 */
@JsBridge(name = "getSystemInfo")
public class GetSystemInfoSubscribe extends JsSubscriber {


    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        SystemInfoBean systemInfoBean=new SystemInfoBean();
        // The status bar height is read in pixels and converted to dp using the current context's
        // screen density.
        systemInfoBean.setStatusBarHeight(ScreenUtil.px2dp(context, ImmersedHelper.getStatusBarHeight(context)));
        // The title bar height is a fixed 44 and is not measured from the device.
        systemInfoBean.setTitleBarHeight(44);
        callBackFunction.onCallBack(responseMessage(systemInfoBean));
    }
}
