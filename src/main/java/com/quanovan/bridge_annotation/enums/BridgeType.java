package com.quanovan.bridge_annotation.enums;

/**
 * Flutter 桥接目标的类型：GLOBAL 全局常驻，NORMAL 按需创建
 */
public enum BridgeType {
    NORMAL, GLOBAL
}
