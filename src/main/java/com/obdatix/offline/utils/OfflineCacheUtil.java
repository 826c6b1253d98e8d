/*
 * Keeps two package-configuration strings, the current one and the new one, in a key-value store
 * named by OFF_WEB_CONFIG. The store is reached through a single instance that is created lazily.
 */
package com.obdatix.offline.utils;

import com.obdatix.offline.OfflineWebManager;

import com.quavalio.company.lib.utils.KeyValueStorage;

/**
 * 离线包配置相关缓存
 */
public class OfflineCacheUtil {
    /**
     * Created on the first getInstance call; the constructor needs OfflineWebManager to supply a
     * context by then.
     */
    public static OfflineCacheUtil cacheUtil = null;
    public KeyValueStorage curPkgStorage;

    public static final String OFF_WEB_CONFIG = "off_web_config";

    public OfflineCacheUtil() {
        initCurPkgStorage();
    }

    public static OfflineCacheUtil getInstance() {
        if (cacheUtil == null) {
            cacheUtil = new OfflineCacheUtil();
        }
        return cacheUtil;
    }

    private void initCurPkgStorage() {
        if (curPkgStorage == null) {
            curPkgStorage = KeyValueStorage.getInstance(OfflineWebManager.getInstance().getContext(), OFF_WEB_CONFIG);
        }
    }
    /**
     * Both getters return an empty string when the entry was never set or has been removed.
     */
    public String getCurPkgConfig() {
        return curPkgStorage.getString("curOffWebConfig",  "");
    }

    public String getNewPkgConfig() {
        return curPkgStorage.getString("newOffWebConfig",  "");
    }

    public void removeCurPkgConfig() {
        curPkgStorage.remove("curOffWebConfig");

    }

    public void removeNewPkgConfig() {
        curPkgStorage.remove("newOffWebConfig");
    }

    public void setCurPkgConfig(String curPkgConfig) {
        curPkgStorage.setString("curOffWebConfig", curPkgConfig);
    }

    public void setNewPkgConfig(String newPkgConfig) {
        curPkgStorage.setString("newOffWebConfig", newPkgConfig);
    }
}
