/*
 * Copies text from the page to the system clipboard. onCall parses the params into a
 * CopyToClipBoardBean and hands its content to copyToCutBoard, which writes a plain-text clip
 * labeled "Label".
 */
package com.obdatix.biz.jsbridge.bridges;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.bean.CopyToClipBoardBean;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.handler.JsSubscriber;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "copyToClipBoard")
public class CopyToClipBoardSubscribe extends JsSubscriber {


    //复制内容到剪切板
    public static void copyToCutBoard(Context context,String targetStr) {
        // Null or empty text returns without touching the clipboard.
        if (TextUtils.isEmpty(targetStr)) return;
        // Writes only on the main thread; from any other thread, or on a clipboard error, it throws.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Label", targetStr));
            } catch (Exception e) {
                // The caught exception is wrapped so that onCall's catch can report it.
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalStateException("copyToClipBoard must run on the main thread");
        }
    }


    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        try {
            CopyToClipBoardBean bean=JsBridgeConstant.gson.fromJson(params, CopyToClipBoardBean.class);
            // Missing or empty content is also answered with code 0; only the message differs from
            // a real copy.
            if (bean == null || TextUtils.isEmpty(bean.getContent())){
                callBackFunction.onCallBack(responseMessage(0,"复制文本为空",null));
            }else{
                copyToCutBoard(context,bean.getContent());
                callBackFunction.onCallBack(responseMessage(0,"操作成功",null));
            }
        } catch (Exception e) {
            // Any thrown error, such as bad JSON, a call off the main thread or a clipboard
            // failure, answers -1 with the exception message.
            callBackFunction.onCallBack(responseMessage(-1,e.getMessage(),null));
        }
    }
}
