/*
 * Holds a server reply's success flag, error code and message plus its payload as a raw JSON
 * string, and turns that payload into typed objects with fastjson. Each converter first handles an
 * empty payload, then parses, and catches parse errors by logging them rather than throwing. On
 * failure the list converters and getAsJsonObject fall back to an empty container, while the
 * object converters can return null.
 */
package com.easemob.chatuidemo.utils.http.vo;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class BaseResult {
    private boolean success;
    private int errCode;
    private String errMsg = "";
    /**
     * Raw JSON text that every converter below parses anew on each call.
     */
    public String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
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

    public void setErrMsg(String errerrMsg) {
        this.errMsg = errerrMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public <T> T toObject(Class<T> cla) {
        // An empty payload yields a fresh instance from the no-argument constructor; if that
        // constructor cannot be used, the code falls through to parsing.
        if (TextUtils.isEmpty(data)) {
            try {
                return cla.newInstance();
            } catch (InstantiationException e) {
                Log.d("fastjson解析错误", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.d("fastjson解析错误", e.getMessage());
            }
        }

        Object o = null;

        // A malformed payload leaves o null, so callers get null rather than an exception.
        try {
            o = JSON.parseObject(data, cla);
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
        }

        return (T) o;
    }

    public <T> T toObject(Class<T> cla, String key) {
        if (TextUtils.isEmpty(data)) {
            try {
                return cla.newInstance();
            } catch (InstantiationException e) {
                Log.d("fastjson解析错误", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.d("fastjson解析错误", e.getMessage());
            }
        }

        Object o = null;
        try {
            JSONObject rootObj = JSON.parseObject(data);
            // Reads one nested object: with data {"user":{...}} and key "user" the inner object
            // maps to cla, while a missing key gives a new default instance.
            if (rootObj.containsKey(key)) {
                JSONObject valueObj = rootObj.getJSONObject(key);
                o = JSON.toJavaObject(valueObj, cla);
            } else {
                o = cla.newInstance();
            }
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
        }

        return (T) o;
    }

    public <T> ArrayList<T> toArray(Class<T> clazz) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<T>();
        }

        ArrayList<T> list = null;

        try {
            list = (ArrayList<T>) JSON.parseArray(data, clazz);
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            list = new ArrayList<T>();
        }

        return list;
    }

    public <T> ArrayList<T> toArray(Class<T> clazz, String key) {
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<T>();
        }

        ArrayList<T> list = null;
        try {
            JSONObject obj = JSON.parseObject(data);
            // For data {"list":[{...},{...}]} and key "list" this returns two elements; an absent
            // key or any parse error returns an empty list.
            if (obj.containsKey(key)) {
                JSONArray arr = obj.getJSONArray(key);
                list = (ArrayList<T>) JSON.parseArray(arr.toJSONString(), clazz);
            } else {
                list = new ArrayList<T>();
            }
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            list = new ArrayList<T>();
        }

        return list;
    }

    public JSONObject getAsJsonObject() {
        if (TextUtils.isEmpty(data)) {
            return new JSONObject();
        }

        JSONObject object = null;

        try {
            object = JSON.parseObject(data);
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            object = new JSONObject();
        }

        return object;
    }
}
