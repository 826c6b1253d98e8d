// Stand-in for Aliyun one-tap login's FeatureManager (com.mobile.auth.gatewayauth.manager): feature switches.
package com.mobile.auth.gatewayauth.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FeatureManager {
    private static final FeatureManager INSTANCE = new FeatureManager();
    private final Map<String, Object> features = new ConcurrentHashMap<>();

    public static FeatureManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            features.put(key, value);
        }
    }
}
