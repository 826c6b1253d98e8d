/*
 * A plain holder of one pre-request endpoint; nothing here checks or fills the values.
 */
package com.obdatix.offline.info;

import java.util.List;
import java.util.Map;

/**
 * 页面预请求接口配置: 接口地址、固定参数、从页面地址取值的参数名
 */
public class InterfaceInfo {
    public String url;
    public Map<String, String> params;
    public List<String> urlParams;
}
