/*
 * A holder only; params is a HashMap that stays null until set.
 */
package com.obdatix.offline.request.entity;

import java.util.HashMap;

/**
 * 页面预请求的一个接口: 地址和参数
 */
public class RequestParams {
    public String url;
    public HashMap<String, String> params;
}
