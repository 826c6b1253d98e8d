/*
 * Keeps pending package updates from the server in a static list that is lazily loaded from
 * storage and rewritten there as JSON. init loads the list and, if anything is pending, runs
 * CheckVersionTask on the executor of OfflineWebManager. Once CurOffPkgManager adopts a package,
 * newOffHasValidate removes it here.
 */
package com.obdatix.offline.resource;

import android.text.TextUtils;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.NewOffPkgInfo;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.task.CheckVersionTask;
import com.obdatix.offline.utils.OfflineGsonUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新包配置管理
 * 核心任务：
 * 1、缓存拉取到的新包配置
 * 2、新包检查和更新
 * 3、当新包置换成固定包，则走相应的newOffHasValidate
 */
public class NewOffPkgManager {
    public static final String TAG = "NewOffPkgManager";

    //远程最新有更新的离线包
    public static List<NewOffPkgInfo> newOffPkgs;

    public static NewOffPkgManager manager;

    public static NewOffPkgManager getInstance() {
        if (manager == null) {
            manager = new NewOffPkgManager();
        }

        return manager;
    }

    public void init() {
        getRemoteConfig();
        //检测新离线包是否更新
        checkValidateNewOff();
    }

    public void clean() {
        // Clearing instead of nulling keeps the list non-null, so getRemoteConfig will not reload
        // it from storage.
        if (newOffPkgs != null) {
            newOffPkgs.clear();
        }
        OfflinePackageUtil.removeNewPkgConfig();
    }

    public static List<NewOffPkgInfo> getRemoteConfig() {
        try {
            // The list loads only while it is null. An empty stored string or a parse error leaves
            // it null, so the next call tries again.
            if (newOffPkgs == null) {
                String config = getRemoteConfigStr();
                if (!TextUtils.isEmpty(config)) {
                    //转化为config
                    newOffPkgs = OfflineGsonUtils.fromJsonToList(config, NewOffPkgInfo.class);
                }
            }
        } catch (Exception e) {
            OfflineWebLog.e(TAG, e);
        }

        return newOffPkgs;
    }

    public static String getRemoteConfigStr() {
        return OfflinePackageUtil.getNewPkgConfig();
    }

    public void cacheNewOffConfig(OfflineUpdateInfo offlineUpdateInfo, boolean isDownloadAll) {
        if (offlineUpdateInfo == null) return;

        // The update is converted into a NewOffPkgInfo flagged with isDownloadAll. It then
        // replaces an equal entry in place or is appended, and the whole list is persisted.
        NewOffPkgInfo newOffPkgInfo = OffPkgInfo.trans(offlineUpdateInfo, new NewOffPkgInfo());
        newOffPkgInfo.isDownloadAll = isDownloadAll;
        if (newOffPkgs != null) {
            int index = newOffPkgs.indexOf(newOffPkgInfo);
            if (index >= 0) {
                newOffPkgs.set(index, newOffPkgInfo);
            } else {
                newOffPkgs.add(newOffPkgInfo);
            }
        } else {
            newOffPkgs = new ArrayList<>();
            newOffPkgs.add(newOffPkgInfo);
        }

        OfflinePackageUtil.setNewPkgConfig(OfflineGsonUtils.toJson(newOffPkgs));
    }

    /**
     * Returns the first pending package with that project name, or null.
     */
    public OffPkgInfo getNewOffInfo(String projectName) {
        if (TextUtils.isEmpty(projectName) || newOffPkgs == null || newOffPkgs.isEmpty()) {
            return null;
        }

        for (OffPkgInfo offlineConfig : newOffPkgs) {
            if (projectName.equals(offlineConfig.projectName)) {
                return offlineConfig;
            }
        }

        return null;
    }

    /**
     * 检查新离线包逻辑开始
     */
    public void checkValidateNewOff() {
        // When nothing is pending, no task is queued.
        if (newOffPkgs != null && !newOffPkgs.isEmpty()) {
            OfflineWebManager.getInstance().getExecutor().execute(new CheckVersionTask());
        }
    }

    /**
     * 远程新离线包已被使用，去除相应的远程离线配置
     */
    public boolean newOffHasValidate(OffPkgInfo config) {
        return removeNewOffConfig(config);
    }

    /**
     * Removal uses equals. When the last entry goes, the stored config is deleted instead of
     * rewritten. Returns whether anything was removed, and false when the list is null or empty.
     */
    public boolean removeNewOffConfig(OffPkgInfo config) {
        if (newOffPkgs != null && !newOffPkgs.isEmpty()) {
            boolean res = newOffPkgs.remove(config);
            if (res) {
                if (newOffPkgs.isEmpty()) {
                    OfflinePackageUtil.removeNewPkgConfig();
                } else {
                    OfflinePackageUtil.setNewPkgConfig(OfflineGsonUtils.toJson(newOffPkgs));
                }
            }
            return res;
        } else {
            return false;
        }
    }

}
