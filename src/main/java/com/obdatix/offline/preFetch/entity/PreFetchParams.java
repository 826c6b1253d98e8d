/*
 * A holder only; bizParams values are untyped objects.
 */
package com.obdatix.offline.preFetch.entity;

import java.util.Map;

/**
 * 发给预取页面的参数: 预取标识和页面地址的参数
 */
public class PreFetchParams {
    public FetchParams preFetchParams;
    public Map<String, Object> bizParams;
}
