/*
 * Stores the right-side jump configuration sent by the page, then asks the native navigation bar
 * to set it up.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.JumpBean;
import com.obdatix.common.util.gson.QGsonUtils;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "initRightJump")
public class InitRightJumpSubscribe extends JsSubscriber {


    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        try {
            // The parsed JumpBean is cached under "rightJumpData" before the handler is called. It
            // stays cached even when no handler exists.
            setCacheData("rightJumpData", QGsonUtils.gsonToBean(params, JumpBean.class));
            IAppNavHandler iAppNavHandler=getIAppNavHandler();
            if (iAppNavHandler!=null){
                iAppNavHandler.initRightJump();
                callBackFunction.onCallBack(responseMessage());
            }else{
                callBackFunction.onCallBack(responseMessage(-1,"原生导航栏相关操作未实现",null));
            }
        } catch (Exception e) {
            // Any exception, whether from parsing or from the handler, answers -1 with the same
            // fixed parse-error message.
            callBackFunction.onCallBack(responseMessage(-1,"参数解析异常",null));
        }
    }
}
