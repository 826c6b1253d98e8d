/*
 * Copies text sent by the page to the system clipboard through ClipboardUtil and answers the
 * copyToClipBoard call with a JSON response.
 */
package com.quavalio.company.lib.widget.webview.handlerIm;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.utils.ClipboardUtil;
import com.quavalio.company.lib.widget.webview.bean.CopyToClipBoardBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

/**
 * 点击复制文本到剪切板
 */

public class CopyToClipBoardSubscribe implements Subscriber {

    public Context mContext;

    public CopyToClipBoardSubscribe(Context context) {
        this.mContext = context;
    }

    @Override
    public void onCall(RequestMessage requestMsg, CallBackFunction callBackFunction) {
        CopyToClipBoardBean clipBean = JSON.parseObject(requestMsg.getParams(), CopyToClipBoardBean.class);
        // A missing bean or empty content skips the clipboard entirely; this reply sets code 0
        // explicitly together with an empty-text message, so the page tells it apart from a real
        // copy by the message.
        if (clipBean == null || TextUtils.isEmpty(clipBean.getContent())) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setMsg("复制文本为空");
            responseMessage.setCode(0);
            callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
            return;
        }
        ClipboardUtil.clipboardCopyText(mContext, clipBean.getContent());
        ResponseMessage responseMessage = new ResponseMessage();
        // The code is left at ResponseMessage's default here, unlike the empty-content branch
        // above.
        responseMessage.setMsg("操作成功");
        callBackFunction.onCallBack(JSON.toJSONString(responseMessage));
    }

    @Override
    public String subscribe() {
        return "copyToClipBoard";
    }
}
