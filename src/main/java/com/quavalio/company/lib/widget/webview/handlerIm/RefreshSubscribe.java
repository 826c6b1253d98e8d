/*
 * Handles the page's refresh call by parsing params into a RefreshBean, asking the web activity
 * view to refresh with it, and then replying with a success message.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.quavalio.company.lib.widget.webview.bean.RefreshBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

public class RefreshSubscribe implements Subscriber {
    public BaseWebActivityView mView;
    public RefreshSubscribe(BaseWebActivityView view){
        this.mView = view;

    }
    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {
        RefreshBean bean = JSON.parseObject(requestMsg.getParams(), RefreshBean.class);
        // The reply is sent right after refresh returns and does not depend on its outcome, so the
        // page gets the success message whenever refresh does not throw.
        mView.refresh(bean);
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setMsg("操作成功");
        callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
    }

    @Override
    public String subscribe() {
        return "refresh";
    }
}
