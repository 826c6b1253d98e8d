/*
 * Sets the native navigation bar title from page script and answers synchronously. Each failure is
 * answered with -1 and its own message: no navigation handler, an empty title, or any exception
 * while parsing or applying the title.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.NativeTitleBean;
import com.obdatix.common.util.gson.QGsonUtils;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * js主动调用原生动态设置标题
 *
 */
@JsBridge(name = "setNavTitle")
public class SetNavTitleSubscribe extends JsSubscriber {

    /**
     * 设置导航栏标题
     */
    private void setNativeTitle(String params, CallBackFunction callBackFunction) {
        try {
            // A null bean reaches getTitle and throws, which the catch reports as a parse error,
            // but only once a navigation handler exists.
            NativeTitleBean nativeTitleBean = QGsonUtils.gsonToBean(params, NativeTitleBean.class);
            // A null handler means the host provides no native navigation bar operations, and
            // script is told they are not implemented.
            IAppNavHandler navHandler = getIAppNavHandler();
            if (navHandler != null) {
                String title = nativeTitleBean.getTitle();
                // Both a null title and an empty title are rejected without touching the bar.
                if (!TextUtils.isEmpty(title)) {
                    navHandler.setNavTitle(title);
                    callBackFunction.onCallBack(responseMessage());
                } else {
                    callBackFunction.onCallBack(responseMessage(-1, "title为空", null));
                }
            } else {
                callBackFunction.onCallBack(responseMessage(-1, "原生导航栏相关操作未实现", null));
            }
        } catch (Exception e) {
            callBackFunction.onCallBack(responseMessage(-1, "参数解析异常", null));
        }
    }

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        setNativeTitle(params, callBackFunction);
    }
}
