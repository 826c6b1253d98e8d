package com.obdatix.lib.qtsrouterapi.route.entity;

import java.io.Serializable;

/**
 * 跳转数据：jumpKey 对应跳转表里的目标，param / jumpParam 为 JSON 数组形式的参数（jumpParam 优先），
 * shareImage 为目标页自定义分享用的图片。
 */
public class BaseJumpEntity implements Serializable {
    public String jumpKey;
    public String param;
    public String jumpParam;
    public String shareImage;
}
