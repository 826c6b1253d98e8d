package com.quavalio.company.lib.retrofitmanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of the legacy path: code (4000 is success), msg/errMsg, success and data. data stays
 * untyped JSON (fastjson's JSONObject/JSONArray), so callers read it with
 * toObject(getData().toString(), Cls).
 */
public class RESTResult<T> implements Serializable {

    private int code;
    private String msg;
    private String errMsg;
    private int errCode;
    private boolean success;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Parses json into cls; null when it cannot be parsed.
     */
    public static <E> E toObject(String json, Class<E> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses the member key of the json object into cls; null when absent or unparsable.
     */
    public static <E> E toObject(String json, Class<E> cls, String key) {
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? null : object.getObject(key, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <E> List<E> toArray(String json, Class<E> cls) {
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <E> List<E> toArray(String json, Class<E> cls, String key) {
        try {
            JSONObject object = JSON.parseObject(json);
            return object == null ? null : JSON.parseArray(object.getString(key), cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Parses json (the data of a result) into a JSONObject; null when it cannot be parsed.
     */
    public static JSONObject getAsJsonObject(String json) {
        try {
            return JSON.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
