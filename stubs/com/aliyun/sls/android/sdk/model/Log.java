// Stand-in for Aliyun Log Service's Log (com.aliyun.sls.android.sdk.model): one log record's fields.
package com.aliyun.sls.android.sdk.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Log {
    private final Map<String, Object> content = new LinkedHashMap<>();

    public void PutContent(String key, String value) {
        content.put(key, value);
    }

    public Map<String, Object> GetContent() {
        return content;
    }
}
