/*
 * Parses share settings from the page's initShareInfo call into a ShareBean and passes them, with
 * the callback, to the view's initShareInfo, which sends the reply.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.obdatix.biz.jsbridge.bean.ShareBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class InitShareInfoSubscribe implements Subscriber {
    public BaseWebActivityView mView;
    public InitShareInfoSubscribe(BaseWebActivityView view){
        this.mView = view;
    }
    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {
        ShareBean bean;
        try {
            bean = JSON.parseObject(requestMsg.getParams(),
                    ShareBean.class);
        } catch (Exception e) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setCode(-1);
            responseMessage.setMsg("参数解析异常");
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
            return;
        }
        mView.initShareInfo(bean,callBackFunction);
    }

    @Override
    public String subscribe() {
        return "initShareInfo";
    }
}
