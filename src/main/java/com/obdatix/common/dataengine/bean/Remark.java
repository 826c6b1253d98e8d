package com.obdatix.common.dataengine.bean;

/**
 * 事件 remark 的 JSON 结构
 */
public class Remark {
    /**
     * 最近一次点击的授权标识
     */
    public String authorizedKey;
}
