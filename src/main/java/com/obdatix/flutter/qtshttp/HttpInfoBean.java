/*
 * Holds three string maps that the Flutter side uses for its requests. Each getter returns the
 * stored map object itself, not a copy. Each setter stores the given map as is, so an unset or
 * null map reads back as null.
 */
package com.obdatix.flutter.qtshttp;

import java.io.Serializable;
import java.util.Map;

/**
 * Flutter 发请求所需的公共信息：host、公共请求头与公共参数
 */
public class HttpInfoBean implements Serializable {

    /**
     * Nothing here checks keys or values or adds defaults; the caller fills all three maps.
     */
    private Map<String, String> host;
    private Map<String, String> requestHeader;
    private Map<String, String> requestParams;

    public Map<String, String> getHost() {
        return host;
    }

    public void setHost(Map<String, String> host) {
        this.host = host;
    }

    public Map<String, String> getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(Map<String, String> requestHeader) {
        this.requestHeader = requestHeader;
    }

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }
}
