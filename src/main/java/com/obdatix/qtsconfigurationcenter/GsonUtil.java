/*
 * Converts objects to and from JSON text through one shared Gson instance, and turns any object
 * into a String-keyed map by serializing it and reparsing that text.
 */
package com.obdatix.qtsconfigurationcenter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonUtil {
    public static Gson gson;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }

    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * Builds a new Gson on every call so that the GsonTypeAdapter registered for Map<String,
     * Object> decides how the round-tripped JSON becomes map values.
     */
    public static Map Gson2Map(Object o) {
        return (Map) new GsonBuilder().registerTypeAdapter(new TypeToken<Map<String, Object>>() {
        }.getType(), new GsonTypeAdapter()).create().fromJson(GsonString(o), new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
