/*
 * Defines the offline-package operations a web view calls; OffWebProxyFactory chooses the real or
 * pass-through implementation.
 */
package com.obdatix.offline.proxy;

/**
 * 离线包功能代理接口
 */
public interface IOfflineWebViewProxy {

    /**
     * 根据离线包规则加载url
     */
    String loadUrl(String url);

    void reLoadUrl(boolean isRecordCurrentUrl);

    String getOfflineUrl();

    String getSimpleUrl();

    boolean isOffline();

    String getOriginalUrl();

    void destroy();

    String getBisName();
}
