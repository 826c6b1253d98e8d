package com.quavalio.company.lib.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 聚合查询（plate/aggregate/query）的结果：每个 businessKey 一项。
 */
public class AggQueryUtil {

    public static final Gson GSON = new Gson();

    /**
     * The entry of one business key in an aggregate query's answer, read as the given type; null
     * when the answer has no such entry.
     */
    public static <T> T getResultByKey(String key, Object data, Class<T> clazz) {
        JsonElement tree = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        if (tree == null || !tree.isJsonObject()) {
            return null;
        }
        JsonElement entry = tree.getAsJsonObject().get(key);
        if (entry == null || entry.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(entry, clazz);
    }
}
