/*
 * Gives web pages a key-value store in the app, dispatching on the method field of the JSON data
 * to set, get, remove or clear entries in HybridStorage. The persistence flag in params picks the
 * disk store, which is the default, or the session store. get replies with the stored string as
 * data, while set, remove and clear reply with code 0. A missing key, malformed data or any thrown
 * exception is only reported through BridgeLogReport with the trace id, and no reply is sent.
 */
package com.obdatix.biz.jsbridge;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obdatix.biz.jsbridge.util.HybridStorage;
import com.obdatix.jsbridge.BridgeLogReport;
import com.obdatix.jsbridge.JsBridgeConstant;
import com.obdatix.jsbridge.handler.JsSubscriber;
import com.obdatix.jsbridge.message.ResponseMessage;

import java.util.Objects;

import com.quanovan.bridge_annotation.JsBridge;

/**
 *
 * h5存储在app
 */
@JsBridge(name = "Storage")
public class StorageSubscribe extends JsSubscriber {
    @Override
    public void onCall(String data, CallBackFunction function) {
        try {
            JsonObject jsonObject = JsBridgeConstant.gson.fromJson(data, JsonObject.class);
            JsonElement methodElement = jsonObject.get("method");
            // A missing or non-object params becomes an empty object, so later lookups return null
            // instead of throwing.
            JsonObject paramsJsonObjectElement = jsonObject.get("params") instanceof JsonObject ? jsonObject.getAsJsonObject("params") : new JsonObject();//{}
            JsonElement persistenceElement = paramsJsonObjectElement.get("persistence");
            boolean persistence = true;
            // persistence is true unless params sets it. getAsBoolean also reads the string
            // "false" as false.
            if(persistenceElement != null){
                persistence = persistenceElement.getAsBoolean();
            }
            // key and value are read from params itself, as in
            // {"method":"setNativeStorage","params":{"key":"k","value":1}}.
            JsonObject itemParamsElement = paramsJsonObjectElement.getAsJsonObject();//{"key":"", "value":""}
            JsonElement keyElement = itemParamsElement.get("key");

            // With no method field, methodElement is null and the call throws
            // NullPointerException, which the catch below logs.
            if(Objects.equals(methodElement.getAsString(), "setNativeStorage")){
                if(keyElement == null){
                    BridgeLogReport.reportError(getTraceId(),"存储key为空"+data);
                    return;
                }
                String key = keyElement.getAsString();
                JsonElement valueElement = itemParamsElement.get("value");
                String value = null;
                if(valueElement != null){
                    // toString keeps the JSON form: a string value abc is stored as "abc" with its
                    // quotes, an object as its JSON text, and an explicit JSON null as the text
                    // null.
                    value = valueElement.toString();
                }

                if(persistence){
                    HybridStorage.setDisk(key, value);
                }else {
                    HybridStorage.setSession(key, value);
                }

                function.onCallBack(responseMessage());
            }else if(Objects.equals(methodElement.getAsString(), "getNativeStorage")){
                if(keyElement == null){
                    BridgeLogReport.reportError(getTraceId(),"存储key为空，"+data);
                    return;
                }
                String key = keyElement.getAsString();
                String value ;
                if(persistence){
                    value = HybridStorage.getDisk(key);
                }else {
                    value = HybridStorage.getSession(key);
                }
                // The reply is built directly as a ResponseMessage with code 0 and the looked-up
                // string as data.
                ResponseMessage<String> responseMessage = new ResponseMessage<>();
                responseMessage.setCode(0);
                responseMessage.setData(value);
                function.onCallBack(GsonString(responseMessage));
            }else if(Objects.equals(methodElement.getAsString(), "removeNativeStorage")){
                if(keyElement == null){
                    BridgeLogReport.reportError(getTraceId(),"存储key为空，"+data);
                    return;
                }
                String key = keyElement.getAsString();
                if(persistence){
                    HybridStorage.removeDisk(key);
                }else {
                    HybridStorage.removeSession(key);
                }

                ResponseMessage<String> responseMessage = new ResponseMessage<>();
                responseMessage.setCode(0);
                function.onCallBack(GsonString(responseMessage));
            }else if(Objects.equals(methodElement.getAsString(), "clear")){
                // clear empties only the chosen store, and any key is ignored.
                if(persistence){
                    HybridStorage.clearDisk();
                }else {
                    HybridStorage.clearSession();
                }
                ResponseMessage<String> responseMessage = new ResponseMessage<>();
                responseMessage.setCode(0);
                function.onCallBack(GsonString(responseMessage));
            }
        }catch (Exception e){
            BridgeLogReport.reportError(getTraceId(),data+" \n errorInfo:"+e.getMessage());
        }
    }
}
