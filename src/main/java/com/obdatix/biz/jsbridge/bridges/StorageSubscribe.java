/*
 * Serves the "Storage" bridge, which lets a page keep key/value data in an in-memory session store
 * or on disk through HybridStorage. onCall normalizes the payload to a JSONObject, rejects
 * unusable payloads with code -1, and then dispatches by method name to set, get, remove or clear.
 * Each operation picks disk or session storage from the "persistence" flag. Disk calls also pass
 * diskType and spaceName, plus valueType for reads and writes, and each of these becomes an empty
 * string when absent.
 */
package com.obdatix.biz.jsbridge.bridges;

import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.obdatix.biz.jsbridge.util.HybridStorage;
import com.obdatix.jsbridge.handler.MultiMethod;
import com.obdatix.jsbridge.handler.MultiMethodSubscriber;
import com.obdatix.jsbridge.log.BridgeLogReport;
import com.obdatix.jsbridge.message.ResponseMessage;

import org.json.JSONException;
import org.json.JSONObject;

import com.quanovan.bridge_annotation.JsBridge;

@JsBridge(name = "Storage")
public class StorageSubscribe extends MultiMethodSubscriber {

    @Override
    public void onCall(String method, Object data, CallBackFunction callBackFunction) {
        // A JSONObject is used as is; any other non-null value is parsed from its toString(), so a
        // JSON text payload also works.
        JSONObject jsonObject = null;
        if (data instanceof JSONObject) {
            jsonObject = (JSONObject) data;
        } else if (data != null) {
            try {
                jsonObject = new JSONObject(data.toString());
            } catch (JSONException e) {
                // 抛错不处理
            }
        }
        // Null data and unparseable text both arrive here, because the swallowed JSONException
        // leaves jsonObject null.
        if (jsonObject == null) {
            BridgeLogReport.reportError(getTraceId(), "参数异常");
            callBackFunction.onCallBack(responseMessage(-1, "参数异常", null));
            return;
        }
        // A method name that matches none of the four branches falls through without invoking the
        // callback.
        if ("setNativeStorage".equals(method)) {
            setNativeStorage(jsonObject, callBackFunction);
        } else if ("getNativeStorage".equals(method)) {
            getNativeStorage(jsonObject, callBackFunction);
        } else if ("removeNativeStorage".equals(method)) {
            removeNativeStorage(jsonObject, callBackFunction);
        } else if ("clear".equals(method)) {
            clear(jsonObject, callBackFunction);
        }
    }

    /**
     * 存储Storage
     */
    @MultiMethod("setNativeStorage")
    public void setNativeStorage(JSONObject param, CallBackFunction callBackFunction) {
        // optString yields an empty string for a missing key, so absent and empty keys are
        // rejected alike.
        String key = param.optString("key");
        if (TextUtils.isEmpty(key)) {
            BridgeLogReport.reportError(getTraceId(), "存储key为空");
            callBackFunction.onCallBack(responseMessage(-1, "存储key为空", null));
            return;
        }
        Object value = param.opt("value");
        // optBoolean is false when the flag is missing, so writes default to the session store.
        if (param.optBoolean("persistence")) {
            HybridStorage.setToDisk(param.optString("diskType"),
                    param.optString("spaceName"),
                    param.optString("valueType"),
                    key, value);
        } else {
            // Session values are kept as strings. For example, a value {"a":1} is saved as its
            // JSON text, while a null value stays null.
            HybridStorage.setSession(key, value != null ? value.toString() : value);
        }
        callBackFunction.onCallBack(responseMessage());
    }

    /**
     * 获取Storage
     */
    @MultiMethod("getNativeStorage")
    public void getNativeStorage(JSONObject param, CallBackFunction callBackFunction) {
        String key = param.optString("key");
        if (TextUtils.isEmpty(key)) {
            BridgeLogReport.reportError(getTraceId(), "key为空" + key);
            callBackFunction.onCallBack(responseMessage(-1, "key为空", null));
            return;
        }
        Object value;
        // With clearAfterGet, the entry is removed after it is read, which makes it a read-once
        // value; the value read is still returned.
        boolean clearAfterGet = param.optBoolean("clearAfterGet");
        if (param.optBoolean("persistence")) {
            String spaceName = param.optString("spaceName");
            String diskType = param.optString("diskType");
            value = HybridStorage.getFromDisk(diskType, spaceName, param.optString("valueType"), key);
            if (clearAfterGet) {
                HybridStorage.removeDisk(diskType, spaceName, key);
            }
        } else {
            value = HybridStorage.getSession(key);
            if (clearAfterGet) {
                HybridStorage.removeSession(key);
            }
        }
        // Success is code 0 with the stored value as data, which may be null for a missing key.
        ResponseMessage<Object> responseMessage = new ResponseMessage<>();
        responseMessage.setCode(0);
        responseMessage.setData(value);
        callBackFunction.onCallBack(GsonString(responseMessage));
    }

    /**
     * 删除Storage
     */
    @MultiMethod("removeNativeStorage")
    public void removeNativeStorage(JSONObject param, CallBackFunction callBackFunction) {
        String key = param.optString("key");
        if (TextUtils.isEmpty(key)) {
            BridgeLogReport.reportError(getTraceId(), "key为空" + key);
            callBackFunction.onCallBack(responseMessage(-1, "key为空", null));
            return;
        }
        // Only the selected store is touched, so removing a session key leaves any disk entry
        // under the same key in place.
        if (param.optBoolean("persistence")) {
            HybridStorage.removeDisk(param.optString("diskType"), param.optString("spaceName"), key);
        } else {
            HybridStorage.removeSession(key);
        }
        ResponseMessage<Object> responseMessage = new ResponseMessage<>();
        responseMessage.setCode(0);
        callBackFunction.onCallBack(GsonString(responseMessage));
    }

    /**
     * 清空storage
     */
    @MultiMethod("clear")
    public void clear(JSONObject param, CallBackFunction callBackFunction) {
        // Clears the named disk space when persistence is true; otherwise it clears the whole
        // session store.
        if (param.optBoolean("persistence")) {
            HybridStorage.clearDisk(param.optString("diskType"), param.optString("spaceName"));
        } else {
            HybridStorage.clearSession();
        }
        ResponseMessage<Object> responseMessage = new ResponseMessage<>();
        responseMessage.setCode(0);
        callBackFunction.onCallBack(GsonString(responseMessage));
    }
}
