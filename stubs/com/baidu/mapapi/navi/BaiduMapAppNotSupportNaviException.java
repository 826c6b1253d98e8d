// Stand-in for the Baidu Map navigation SDK (com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException): a plain JVM stand-in with the members the code calls.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends RuntimeException {
    public BaiduMapAppNotSupportNaviException(String message) { super(message); }
}
