/*
 * Pairs a cache key with the Type that the stored JSON is deserialized to, since
 * Util.getCacheFunction needs a Type to read it back.
 */
package com.obdatix.disciplehttp.util;

import java.lang.reflect.Type;

/**
 * @Desc 缓存配置：缓存 key 与缓存数据的类型（读取时反序列化用）。
 */
public class CacheBuilder {

    private final String cacheKey;
    private final Type type;

    public CacheBuilder(String cacheKey, Type type) {
        this.cacheKey = cacheKey;
        this.type = type;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public Type getType() {
        return type;
    }
}
