// Stand-in for Aliyun Log Service's ClientConfiguration (com.aliyun.sls.android.sdk).
package com.aliyun.sls.android.sdk;

/**
 * Values set here have no getter and no effect, unlike the real client configuration.
 */
public class ClientConfiguration {
    private int connectionTimeout;
    private int socketTimeout;
    private int maxConcurrentRequest;
    private int maxErrorRetry;
    private boolean cachable;
    private NetworkPolicy connectType = NetworkPolicy.WWAN_OR_WIFI;

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    public void setCachable(boolean cachable) {
        this.cachable = cachable;
    }

    public void setConnectType(NetworkPolicy connectType) {
        this.connectType = connectType;
    }

    public enum NetworkPolicy {
        WWAN_OR_WIFI, WIFI_ONLY
    }
}
