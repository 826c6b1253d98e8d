/*
 * Handles the "setStartEvent" bridge call from a web page. It parses the JSON payload into an
 * EventEntity, stores the entity's content id globally when it is nonzero, and passes the entity
 * to the tracker's page-trace manager and builder. It then replies through the callback with a
 * JSON response message. Parse and tracker exceptions are caught, so the callback is still
 * reached.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.common.util.gson.QGsonUtils;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.quanovan.bridge_annotation.enums.JsBridgeLifecycle;
import com.quanovan.gartefen.entity.EventEntity;

import tracker.event.core.TrackerCore;
import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "setStartEvent", lifecycle = JsBridgeLifecycle.HOST)
public class SetStartEventSubscribe extends JsSubscriber {
    public static void setStartEvent(String data, CallBackFunction callBackFunction) {
        ResponseMessage<Object> responseMessage = new ResponseMessage<>();
        try {
            if (!TextUtils.isEmpty(data)) {
                EventEntity entity = JSON.parseObject(data, EventEntity.class);
                if (entity != null) {
                    // Zero means "no content id", so a payload without one leaves the previously
                    // stored global value unchanged.
                    if (entity.contentId != 0) {
                        EventEntity.OVERALL_CONTENTID = entity.contentId;
                    }
                    TrackerCore.getPageTraceManager().cacheClickEvent(entity);
                    TrackerCore.getInstance().getBuilder().setStartPosition(entity);
                    responseMessage.setMsg("操作成功");
                }
            } else {
                responseMessage.setMsg("操作失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseMessage.setMsg("操作失败");
        }
        // The message is serialized with QGsonUtils; only its msg text is set here.
        callBackFunction.onCallBack(QGsonUtils.gsonString(responseMessage));
    }

    @Override
    public void onCall(String data, CallBackFunction callBackFunction) {
        // Delegates to the static method, which uses no subscriber state.
        setStartEvent(data, callBackFunction);
    }
}
