/*
 * A holder filled from data; both getters return the fields as stored, which may be null.
 */
package com.obdatix.offline.info;

import java.io.Serializable;
import java.util.List;

/**
 * 页面映射: 匹配 path 的页面走 offweb 项目的离线包
 */
public class OfflineRuleConfig implements Serializable {
    public String offweb;
    public List<String> path;

    public String getOffWeb() {
        return offweb;
    }

    public List<String> getPath() {
        return path;
    }
}
