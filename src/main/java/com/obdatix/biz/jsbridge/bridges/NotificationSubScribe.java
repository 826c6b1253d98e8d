/*
 * Turns notifications sent by the page into native events. Each eventName is looked up in
 * FlutterNativeEventMap. A name with no entry goes to WebBroadcastManager.postIfSubscribe with its
 * raw params. A mapped name gives a class name; that class is built from the params and the
 * instance is posted on RxBus. Dispatch errors are reported through BridgeLogReport and never
 * reach the page.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.bus_api.FlutterNativeEventMap;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.WebBroadcastManager;
import com.obdatix.jsbridge.bean.NotificationEntity;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.log.BridgeLogReport;
import com.obdatix.jsbridge.message.ResponseMessage;

import java.util.Map;

import com.quanovan.bridge_annotation.JsBridge;
import com.quavalio.company.lib.utils.RxBus;

@JsBridge(name = "notificationCenter")
public class NotificationSubScribe extends JsSubscriber {

    @Override
    public void onCall(String params, CallBackFunction callBackFunction) {
        // Empty params skip dispatch, and parse errors are swallowed. The page gets an empty
        // ResponseMessage in every case.
        if (!TextUtils.isEmpty(params)) {
            try {
                NotificationEntity entity = JSON.parseObject(params, NotificationEntity.class);
                notifyFromJs(entity);
            } catch (Exception e) {

            }
        }
        callBackFunction.onCallBack(GsonString(new ResponseMessage<>()));
    }


    /**
     * js端通过通知中心发送消息，这里通过配置化 ，转化为 对应的原生bus事件 或者广播事件
     */
    public void notifyFromJs(NotificationEntity entity) {
        String eventName = entity.getEventName();
        Object eventParams = entity.getEventParams();
        // An entity with no event name is dropped without any report.
        if (TextUtils.isEmpty(eventName))
            return;
        Map<String, String> registerMap = FlutterNativeEventMap.getEventMap();
        try {
            String registerClassName = registerMap.get(eventName);
            if (registerClassName == null) {
                WebBroadcastManager.getInstance().postIfSubscribe(eventName, eventParams);
            } else {
                Class cls = Class.forName(registerClassName);
                Object paramObj = null;
                if (eventParams != null) {
                    try {
                        // The params are serialized to JSON and read back as the mapped class, so
                        // their field names must match that class's fields.
                        String paramStr = GsonString(eventParams);
                        paramObj = JsBridgeConstant.gson.fromJson(paramStr, cls);
                    } catch (Exception e) {
                        BridgeLogReport.reportError(getTraceId(), "通知桥接数据结构解析异常：" + eventName + eventParams + e.getMessage());
                    }
                }
                // Missing params, or params that failed to convert, fall back to the class's
                // public no-argument constructor. A class without one throws, and the outer catch
                // reports it.
                if(paramObj==null){
                    paramObj=cls.getConstructor().newInstance();
                }
                RxBus.getInstance().post(paramObj);
            }
        } catch (Exception e) {
            BridgeLogReport.reportError(getTraceId(), "通知桥接数据解析异常：" + eventName + eventParams + e.getMessage());
        }
    }
}
