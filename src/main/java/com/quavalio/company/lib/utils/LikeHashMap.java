package com.quavalio.company.lib.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A map that can also be searched by part of a key.
 */
public class LikeHashMap<K, V> extends HashMap<K, V> {

    /**
     * The values whose key contains keyword.
     */
    public List<V> getValues(String keyword) {
        List<V> list = new ArrayList<>();
        for (Map.Entry<K, V> entry : entrySet()) {
            if (entry.getKey() != null && String.valueOf(entry.getKey()).contains(keyword)) {
                list.add(entry.getValue());
            }
        }
        return list;
    }
}
