/*
 * Shared Gson wrapper: one instance is built when the class loads, and both helpers use it.
 */
package com.obdatix.jsbridge.util;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }


    /**
     * 转成json
     *
     * @param object
     * @return
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            // A null object gives the string "null".
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 转成bean
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            // Gson throws on malformed JSON and this helper does not catch it; QtsJsDefaultHandler
            // catches it.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

}
