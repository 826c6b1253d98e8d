package com.obdatix.offline.info;

import java.io.Serializable;
import java.util.List;

/**
 * 离线匹配规则: host 下哪些 path 走离线包
 */
public class OfflineRuleInfo implements Serializable {
    public String host;
    public List<String> paths;
}
