/*
 * Wraps a server reply as a success flag, an error code, an error message and a payload kept as
 * raw JSON text in data, and turns that text into typed objects, lists or a JSONObject on demand
 * with fastjson. Each reader first checks data for null or empty, then parses it. On a parse
 * failure it logs the error and falls back: the single-object readers return null, while the list
 * readers and getAsJsonObject return an empty container. The static toArray does the same work on
 * a string passed in, with no instance needed.
 */
package com.quavalio.companynew.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaseResult {
    private boolean success;
    private int errCode;
    private String errMsg;
    /**
     * Raw JSON payload text, reachable both directly and through getData/setData; every reader
     * below parses it again on each call, so nothing is cached.
     */
    public String data;

    public BaseResult() {
        super();
        // errMsg starts as an empty string rather than null; success and errCode keep their Java
        // defaults of false and 0.
        errMsg = "";
    }

    /**
     * @return true：操作执行成功、false：操作执行失败
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * @return 错误编码
     */
    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    /**
     * @return 错误提示
     */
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

    /**
     * 读取Data并进行Fastjson解析，Data节点是一个json对象
     *
     * @param cla Json对象对应的真实类型
     * @return 根据Json对象，实例化后的真实对象
     */
    public <T> T toObject(Class<T> cla) {
        T index = null;

        // When data is null or empty, a fresh instance from the no-arg constructor is returned
        // instead of parsing. If that constructor can't be called, the error is logged and control
        // falls through to the parse step below.
        if (TextUtils.isEmpty(data)) {
            try {
                return cla.newInstance();
            } catch (InstantiationException e) {
                Log.d("fastjson解析错误", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.d("fastjson解析错误", e.getMessage());
            }
        }
        // A syntax error or a type mismatch is logged and gives null, so callers of this method
        // must check for null, unlike with the list readers.
        try {
            index = JSON.parseObject(data, cla);
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            index = null;
        }
        return index;
    }

    /**
     * 读取Data并进行Fastjson解析，Data节点是一个json对象
     *
     * @param cla Json对象对应的真实类型
     * @return 根据Json对象，实例化后的真实对象
     */
    public <T> T toObject(Class<T> cla, String key) {
        T index = null;

        if (TextUtils.isEmpty(data)) {
            try {
                return cla.newInstance();
            } catch (InstantiationException e) {
                Log.d("fastjson解析错误", e.getMessage());
            } catch (IllegalAccessException e) {
                Log.d("fastjson解析错误", e.getMessage());
            }
        }
        try {
            JSONObject indexjson = JSON.parseObject(data);
            // Only the object stored under key is converted: with data {"user":{...}} and key
            // "user", the inner object becomes a T. A missing key yields a default-constructed T
            // rather than null.
            if (indexjson.containsKey(key)) {
                indexjson = indexjson.getJSONObject(key);
                index = JSON.toJavaObject(indexjson, cla);
            } else {
                index = cla.newInstance();
            }
        } catch (Exception e) {
            Log.d("fastjson解析错误", e.getMessage());
            index = null;
        }
        return index;
    }

    /**
     * 读取Data并进行Fastjson解析，Data节点是一个json数组
     *
     * @param clazz Json对象对应的真实类型
     * @return 根据Json数组，实例对象的列表
     */
    public <T> ArrayList<T> toArray(Class<T> clazz) {
        ArrayList<T> listSample = null;

        //配置：不硬性要求data部分有数据，data部分就算为空也返回成功状态
        if (TextUtils.isEmpty(data)) {
            listSample = new ArrayList<T>();
        } else {
            try {
                // A payload that isn't a JSON array, or whose elements don't fit clazz, is logged
                // and becomes an empty list instead of an exception.
                listSample = (ArrayList<T>) JSON.parseArray(data, clazz);
            } catch (Exception e) {
                Log.d("fastjson解析错误", e.getMessage());
                listSample = new ArrayList<T>();
            }
        }
        return listSample;
    }

    /**
     * @param key：Data中的json（非纯数组，是json）中的一个节点
     * @param clazz：key对应的Json数组，其对应的真实类型
     * @return：根据Json数组，实例对象的列表
     */
    public <T> ArrayList<T> toArray(Class<T> clazz, String key) {
        ArrayList<T> listSample = null;

        //配置：不硬性要求data部分有数据，data部分就算为空也返回成功状态
        if (TextUtils.isEmpty(data)) {
            listSample = new ArrayList<T>();
        } else {
            try {
                // Here data must be a JSON object. For example, {"list":[{..},{..}]} with key
                // "list" gives two T items, and a missing key gives an empty list. The array is
                // serialized back to text and reparsed to get typed elements.
                JSONObject resJson = JSON.parseObject(data);
                if (resJson.containsKey(key)) {
                    JSONArray jsonObject = resJson.getJSONArray(key);
                    listSample = (ArrayList<T>) JSON.parseArray(jsonObject.toJSONString(), clazz);
                } else {
                    listSample = new ArrayList<T>();
                }
            } catch (Exception e) {
                Log.d("fastjson解析错误", e.getMessage());
                listSample = new ArrayList<T>();
            }
        }
        return listSample;
    }

    public JSONObject getAsJsonObject() {
        JSONObject index = null;

        // Empty data and unparsable data both give a new empty JSONObject.
        if (TextUtils.isEmpty(data)) {
            index = new JSONObject();
        } else {
            try {
                index = JSON.parseObject(data);
            } catch (Exception e) {
                Log.d("fastjson解析错误", e.getMessage());
                index = new JSONObject();
            }
        }
        return index;
    }

    /**
     * Static variant for text the caller already holds. Unlike the instance toArray, a null or
     * empty string gives null rather than an empty list, while a missing key or a parse failure
     * still gives an empty list.
     */
    public static <T> List<T> toArray(String data, Class<T> clazz, String key) {
        ArrayList<T> listSample = null;

        // 无数据时返回null
        if (data == null || data.equals("")) {
            listSample = null;
        } else {
            try {
                JSONObject resJson = JSON.parseObject(data);
                if (resJson.containsKey(key)) {
                    JSONArray jsonObject = resJson.getJSONArray(key);
                    listSample = (ArrayList<T>) JSON.parseArray(jsonObject.toJSONString(), clazz);
                } else {
                    listSample = new ArrayList<T>();
                }
            } catch (Exception e) {
                Log.d("fastjson解析错误", e.getMessage());
                listSample = new ArrayList<T>();
            }
        }
        return listSample;
    }
}
