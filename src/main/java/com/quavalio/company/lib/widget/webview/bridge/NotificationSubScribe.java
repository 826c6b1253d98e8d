/*
 * Parses notificationCenter data into a NotificationEntity, hands it to NativeJsUtil.notifyFromJs,
 * and replies with a default ResponseMessage serialised as JSON.
 */
package com.quavalio.company.lib.widget.webview.bridge;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavalio.company.lib.widget.webview.NativeJsUtil;
import com.obdatix.jsbridge.bean.NotificationEntity;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.message.ResponseMessage;

import com.quanovan.bridge_annotation.JsBridge;

/**
 * 通知组件
 */
@JsBridge(name = "notificationCenter")
public class NotificationSubScribe extends JsSubscriber {

    @Override
    public void onCall(String data, CallBackFunction function) {
        // Empty data skips parsing, and exceptions from parsing or dispatch are swallowed, so JS
        // gets the same default reply either way.
        if (!TextUtils.isEmpty(data)) {
            try {
                NotificationEntity notificationEntity = JSON.parseObject(data, NotificationEntity.class);
                NativeJsUtil.notifyFromJs(notificationEntity);
            } catch (Exception e) {
            }
        }
        function.onCallBack(JSON.toJSONString(new ResponseMessage()));
    }
}
