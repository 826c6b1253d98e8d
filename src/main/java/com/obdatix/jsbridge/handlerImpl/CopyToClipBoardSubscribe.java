package com.obdatix.jsbridge.handlerImpl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.CopyToClipBoardBean;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;

/**
 * @Description: 复制文本到剪切板
 */

public class CopyToClipBoardSubscribe implements Subscriber {

    public Context mContext;

    public CopyToClipBoardSubscribe(Context context) {
        this.mContext = context;
    }

    @Override
    public String subscribe() {
        return "copyToClipBoard";

    }

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunc) {
        CopyToClipBoardBean copyToClipBoardBean = JSON.parseObject(message.getParams(), CopyToClipBoardBean.class);
        // Empty or null content is answered with code 0 and an error message, and the clipboard is
        // left untouched.
        if (copyToClipBoardBean == null || TextUtils.isEmpty(copyToClipBoardBean.getContent())) {
            ResponseMessage responseMessage = new ResponseMessage();
            responseMessage.setMsg("复制文本为空");
            responseMessage.setCode(0);
            callBackFunc.onCallBack(JSON.toJSONString(responseMessage));
            return;
        }
        // The success response is sent only when the copy below took effect.
        boolean copied = copyToCutBoard(mContext, copyToClipBoardBean.getContent());
        ResponseMessage responseMessage = new ResponseMessage();
        responseMessage.setMsg(copied ? "操作成功" : "复制失败");
        responseMessage.setCode(copied ? 0 : -1);
        callBackFunc.onCallBack(JSON.toJSONString(responseMessage));

    }

    /**
     * Puts text on the clipboard as plain text and tells whether it did. Empty or null text is ignored.
     */
    public static boolean copyToCutBoard(Context context, String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Copies only on the main thread. From any other thread, or on a clipboard service error,
        // it returns false.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", text));
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

}
