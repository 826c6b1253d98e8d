/*
 * Handles copyToClipBoard by parsing the JSON data for its content field and putting that text on
 * the system clipboard as plain text. onCall turns every outcome into a reply: code 0 both for
 * success and for empty content, and -1 with the exception message for any failure, including a
 * call made off the main thread.
 */
package com.obdatix.biz.jsbridge;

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

/**
 *
 * 添加到粘贴板
 * data:{
 *     "content":"",//添加内容
 * }
 */
@JsBridge(name = "copyToClipBoard")
public class CopyToClipBoardSubscribe extends JsSubscriber {


    /**
     * Returns silently on null or empty text. Throws IllegalStateException when not on the main
     * thread, or when the clipboard write fails, wrapping the cause.
     */
    public static void copyToCutBoard(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            try {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Label", str);
                clip.setPrimaryClip(clipData);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            throw new IllegalStateException("copyToClipBoard must run on the main thread");
        }
    }

    @Override
    public void onCall(String data, CallBackFunction function) {
        try {
            CopyToClipBoardBean copyToClipBoardBean = JsBridgeConstant.gson.fromJson(data, CopyToClipBoardBean.class);
            // Empty content still answers code 0; only the message differs from the success reply.
            if (TextUtils.isEmpty(copyToClipBoardBean.getContent())) {
                function.onCallBack(responseMessage(0, "复制文本为空", null));
                return;
            }
            copyToCutBoard(this.context, copyToClipBoardBean.getContent());
            function.onCallBack(responseMessage(0, "操作成功", null));
        }catch (Exception e){
            function.onCallBack(responseMessage(-1, e.getMessage(), null));
        }
    }
}
