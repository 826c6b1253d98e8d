/*
 * Subscribes a handler whose onCall parses the request params into a ShareShowUrlBean with
 * fastjson; the web activity view it holds is set once in the constructor.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.BaseWebActivityView;
import com.quavalio.company.lib.widget.webview.bean.ShareShowUrlBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;

public class ShareShowUrlSubScribe implements Subscriber {
    public BaseWebActivityView mView;
    public ShareShowUrlSubScribe(BaseWebActivityView view){
        this.mView = view;
    }
    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {
        ShareShowUrlBean bean = JSON.parseObject(requestMsg.getParams(),
                ShareShowUrlBean.class);
    }

    @Override
    public String subscribe() {
        return "initShareInfo";
    }
}
