package com.quavalio.company.lib.widget.webview.bridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quavalio.company.lib.utils.GsonUtil;
import com.quavalio.company.lib.utils.HybridStorage;
import com.obdatix.jsbridge.handler.Subscriber;
import com.obdatix.jsbridge.message.RequestMessage;
import com.obdatix.jsbridge.message.ResponseMessage;
import com.obdatix.offline.log.OffWebLogManager;

import java.util.Objects;

public class StorageSubscribe implements Subscriber {

    @Override
    public void onCall(RequestMessage message, CallBackFunction callBackFunction) {
        try {
            JsonObject jsonObject = GsonUtil.GsonToBean(message.getParams(), JsonObject.class);
            JsonElement jsonElement = jsonObject.get("method");
            JsonObject jsonObject1 = jsonObject.get("params") instanceof JsonObject ? jsonObject.getAsJsonObject("params") : new JsonObject();
            JsonElement persistenceElement = jsonObject1.get("persistence");
            boolean isPersistence = true;
            if (persistenceElement != null) {
                //是否持久化 默认为true
                isPersistence = persistenceElement.getAsBoolean();
            }
            JsonObject optionsObj = jsonObject1.getAsJsonObject();
            JsonElement jsonKey = optionsObj.get("key");
            if (Objects.equals(jsonElement.getAsString(), "setNativeStorage")) {
                if (jsonKey == null) {
                    OffWebLogManager.e("StorageSubscribe", "存储key为空，" + message.getFnName() + message.getFnName());
                    return;
                }
                String key = jsonKey.getAsString();
                JsonElement element = optionsObj.get("value");
                String value = null;
                if (element != null) {
                    value = element.toString();
                }
                if (isPersistence) {
                    //持久化存储
                    HybridStorage.setDisk(key, value);
                } else {
                    HybridStorage.setSession(key, value);
                }
                ResponseMessage responseBean = new ResponseMessage();
                responseBean.setCode(0);
                callBackFunction.onCallBack(GsonUtil.GsonString(responseBean));
            } else if (Objects.equals(jsonElement.getAsString(), "getNativeStorage")) {
                if (jsonKey == null) {
                    OffWebLogManager.e("StorageSubscribe", "存储key为空，" + message.getFnName() + message.getFnName());
                    return;
                }
                String key = jsonKey.getAsString();
                String result;
                if (isPersistence) {
                    //持久化存储
                    result = HybridStorage.getDisk(key);
                } else {
                    result = HybridStorage.getSession(key);
                }
                ResponseMessage responseBean = new ResponseMessage();
                responseBean.setCode(0);
                responseBean.setData(result);
                callBackFunction.onCallBack(GsonUtil.GsonString(responseBean));
            } else if (Objects.equals(jsonElement.getAsString(), "removeNativeStorage")) {
                if (jsonKey == null) {
                    OffWebLogManager.e("StorageSubscribe", "存储key为空，" + message.getFnName() + message.getFnName());
                    return;
                }
                String key = jsonKey.getAsString();
                if (isPersistence) {
                    //持久化存储
                    HybridStorage.removeDisk(key);
                } else {
                    HybridStorage.removeSession(key);
                }
                ResponseMessage responseBean = new ResponseMessage();
                responseBean.setCode(0);
                callBackFunction.onCallBack(GsonUtil.GsonString(responseBean));
            } else if (Objects.equals(jsonElement.getAsString(), "clear")) {
                if (isPersistence) {
                    //持久化存储
                    HybridStorage.clearDisk();
                } else {
                    HybridStorage.clearSession();
                }
                ResponseMessage responseBean = new ResponseMessage();
                responseBean.setCode(0);
                callBackFunction.onCallBack(GsonUtil.GsonString(responseBean));
            }
        } catch (Exception e) {
            OffWebLogManager.e("StorageSubscribe", message.getFnName() + message.getFnName() + e.getMessage());
        }
    }

    @Override
    public String subscribe() {
        return "Storage";
    }
}
