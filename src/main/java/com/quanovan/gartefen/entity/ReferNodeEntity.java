/*
 * Serializing a node also serializes its clickEvent, an EventEntity, with it.
 */
package com.quanovan.gartefen.entity;

import java.io.Serializable;

/**
 * 页面来源节点：本页 id、来源页 id 与打开本页的点击事件
 */
public class ReferNodeEntity implements Serializable {
    public String currentId;
    public String referId;
    public EventEntity clickEvent;
}
