/*
 * Converts offline package configuration to and from JSON, with all three methods sharing the one
 * Gson instance.
 */
package com.obdatix.offline.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 离线包配置的JSON转换
 */
public class OfflineGsonUtils {
    public static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        // A plain List.class would make Gson build generic maps, so the parameterized List<clazz>
        // type is built instead to get clazz elements back.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
