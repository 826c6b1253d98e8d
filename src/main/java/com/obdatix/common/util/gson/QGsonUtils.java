/*
 * Thin JSON helpers that convert beans to and from strings through one shared, publicly
 * replaceable Gson instance.
 */
package com.obdatix.common.util.gson;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class QGsonUtils {

    public static Gson gson = new Gson();

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String gsonString(Object object) {
        return gson.toJson(object);
    }
}
