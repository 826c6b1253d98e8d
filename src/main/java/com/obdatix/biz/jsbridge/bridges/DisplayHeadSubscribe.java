/*
 * Shows or hides the native navigation bar through the app nav handler, using the flag parsed from
 * the params.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.DisplayHeadBean;
import com.obdatix.common.util.gson.QGsonUtils;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 参数: show
 */
@JsBridge(name = "displayAppHead")
public class DisplayHeadSubscribe extends JsSubscriber {

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        try {
            IAppNavHandler iAppNavHandler=getIAppNavHandler();
            // Without a nav handler the page gets code 1, and the params are never parsed.
            if (iAppNavHandler!=null) {
                // Invalid JSON or a null bean throws here. The catch below handles it and also
                // answers code 1, with the exception message.
                DisplayHeadBean bean= QGsonUtils.gsonToBean(params,DisplayHeadBean.class);
                iAppNavHandler.setAppNavVisible(bean.isShow());
                callBackFunction.onCallBack(responseMessage());
            }else{
                callBackFunction.onCallBack(responseMessage(1,"原生导航栏相关操作未实现",null));
            }
        }catch (Exception e){
            callBackFunction.onCallBack(responseMessage(1,e.getMessage(),null));
        }
    }
}
