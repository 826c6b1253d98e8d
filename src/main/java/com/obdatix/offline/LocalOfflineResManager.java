/*
 * Caches each project's parsed offline-package config, which is read lazily from cur/index.json in
 * the project's directory and kept in a concurrent map until clean empties it.
 */
package com.obdatix.offline;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import com.obdatix.offline.info.OfflinePackageConfig;
import com.obdatix.offline.info.ResourceKey;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflineGsonUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 离线包资源管理
 */
public class LocalOfflineResManager {

    /**
     * Created lazily by getInstance on its first call.
     */
    public static LocalOfflineResManager offlineResManager;
    //离线包配置，key为对应的项目
    public final ConcurrentHashMap<String, OfflinePackageConfig> offlinePackageConfigMap = new ConcurrentHashMap<>();

    public static LocalOfflineResManager getInstance() {
        if (offlineResManager == null) {
            offlineResManager = new LocalOfflineResManager();
        }
        return offlineResManager;
    }

    public void clean() {
        offlinePackageConfigMap.clear();
    }

    public WebResourceResponse getLocalResource(String url) {
        return null;
    }

    /**
     * 获取项目的配置文件
     */
    public OfflinePackageConfig getOfflineConfig(String projectName) {
        // A cache hit returns at once; on a miss the file is read and parsed, then stored, so
        // later calls for the project skip the disk.
        OfflinePackageConfig config = offlinePackageConfigMap.get(projectName);
        if (config == null) {
            try {
                String folderPath = OfflinePackageUtil.getBisDir(projectName) + File.separator + "cur" + File.separator;
                String temp = OfflineFileUtils.readFile2String(folderPath + "index.json");
                // An empty or missing index.json yields null and nothing is cached, so the next
                // call reads the file again.
                if (TextUtils.isEmpty(temp)) {
                    return null;
                }
                config = OfflineGsonUtils.fromJson(temp, OfflinePackageConfig.class);

            } catch (Exception ignored) {
                // A failure while reading or parsing returns null without caching anything.
                return config;
            }
            try {
                // A null result from Gson is still returned to the caller.
                offlinePackageConfigMap.put(projectName, config);
            } catch (Exception e) {
                //config为null时put会抛出异常
            }
        }
        return config;
    }

    private void safeRemoveResource(ResourceKey path) {
    }
}
