/*
 * Business fields that EventEntityCompat.fillTrace copies into an event; the extra-fields map is
 * created only on the first append.
 */
package com.obdatix.common.dataengine.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 埋点业务数据：业务 id / 类型、remark 与附加字段
 */
public class BaseTrace {
    public Long businessId;
    public int businessType;
    public String remark;
    public String page_args;
    public Map<String, Object> distinctFields;

    public BaseTrace() {
    }

    /**
     * 以 typeName 作为附加字段
     */
    public BaseTrace(String typeName) {
        appendDistinctFields("typeName", typeName);
    }

    /**
     * Putting an existing key again replaces its value.
     */
    public void appendDistinctFields(String key, Object value) {
        if (distinctFields == null) {
            distinctFields = new HashMap<>();
        }
        distinctFields.put(key, value);
    }
}
