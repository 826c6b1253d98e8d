package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * 跳转参数的一项，放进 Bundle 时为 key -> value。
 */
public class JumpParamEntity implements Serializable {
    public String key;
    public String value;
}
