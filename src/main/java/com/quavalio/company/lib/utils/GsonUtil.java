/*
 * Wraps one shared Gson instance for turning objects into JSON and back into beans, lists and
 * maps, and for checking that text is a JSON object or array.
 */
package com.quavalio.company.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtil {

    public static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        List<T> list = new ArrayList<>();
        // Each array element is read on its own with the element class, since List<T> cannot carry
        // T at runtime; text that is not a JSON array throws.
        for (com.google.gson.JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, cls));
        }
        return list;
    }

    public static Map<String, Object> GsonToMaps(String json) {
        // The anonymous TypeToken subclass keeps the generic Map type; Gson then gives numbers as
        // Double and nested objects as maps.
        return gson.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * True when the text parses as a JSON object or array.
     */
    public static boolean isJson(String json) {
        try {
            com.google.gson.JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() || element.isJsonArray();
        } catch (Exception e) {
            return false;
        }
    }
}
