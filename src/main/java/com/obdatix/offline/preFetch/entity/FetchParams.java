package com.obdatix.offline.preFetch.entity;

import java.io.Serializable;

/**
 * 预取参数: preFetchKey 标识预取的页面, preFetchUniId 标识一次预取(毫秒时间戳)
 */
public class FetchParams implements Serializable {
    public String preFetchKey;
    public String preFetchUniId;
}
