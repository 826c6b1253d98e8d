package com.quanovan.gartefen.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 埋点与请求共用的公共参数
 */
public class CommonParamEntity {
    /**
     * 按 IP 定位到的城市 id 与城市类型
     */
    public static String sIpTownId;
    public static String sUserIpTownType;

    private static final Map<String, Object> commonInfoParams = new ConcurrentHashMap<>();

    /**
     * Extra common fields set at run time; cleared when the app exits.
     */
    public static Map<String, Object> getCommonInfoParams() {
        return commonInfoParams;
    }
}
