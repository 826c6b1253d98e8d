/*
 * Holds the three form fields of one configuration request, which ACMConfiguration sends as they
 * are; it also names the local file dataId + group.
 */
package com.obdatix.qtsconfigurationcenter.entity;

/**
 * 配置中心请求：环境 key、配置 dataId 与分组 group
 */
public class RequestEntity {
    private String key;
    private String dataId;
    private String group;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
