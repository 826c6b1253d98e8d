/*
 * Records share settings from the page and toggles the native share button. onCall parses the
 * params with fastjson into a ShareBean and hands it to initShareInfo. initShareInfo caches the
 * bean under "shareBean" and applies its showBtn flag through the nav handler.
 */
package com.obdatix.biz.jsbridge.bridges;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.ShareBean;
import com.obdatix.jsbridge.handler.IAppNavHandler;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "initShareInfo")
public class InitShareInfoSubscribe extends JsSubscriber {

    private void initShareInfo(final ShareBean bean,CallBackFunction callBackFunction) {
        try {
            // The bean is cached first, so it is kept even when no nav handler exists.
            setCacheData("shareBean",bean);
            IAppNavHandler iAppNavHandler=getIAppNavHandler();
            if (iAppNavHandler!=null){
                iAppNavHandler.setShareBtnVisible(bean.isShowBtn());
                callBackFunction.onCallBack(responseMessage());
            }else{
                callBackFunction.onCallBack(responseMessage(-1,"原生导航栏相关操作未实现",null));
            }
        } catch (Exception e) {
            // A null bean, or any error thrown by the handler, ends here with -1.
            callBackFunction.onCallBack(responseMessage(-1,"参数解析异常",null));
        }
    }

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        ShareBean bean;
        try {
            bean= JSON.parseObject(params,ShareBean.class);
        } catch (Exception e) {
            callBackFunction.onCallBack(responseMessage(-1,"参数解析异常",null));
            // Returning here keeps a failed parse from reaching initShareInfo with an unset bean.
            return;
        }
        initShareInfo(bean,callBackFunction);
    }
}
