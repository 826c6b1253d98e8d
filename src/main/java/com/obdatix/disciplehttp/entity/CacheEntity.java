/*
 * Wraps a possibly null cached response so that a missing cache entry can pass through an RxJava
 * stream as a value.
 */
package com.obdatix.disciplehttp.entity;

/**
 * @Desc 缓存读取结果；nil 表示没有缓存。
 */
public class CacheEntity<R> {

    private final R response;

    public CacheEntity(R response) {
        this.response = response;
    }

    public boolean isNil() {
        return response == null;
    }

    public R getResponse() {
        return response;
    }
}
