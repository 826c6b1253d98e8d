/*
 * Keeps the offline packages in use as a static list that is mirrored to storage as JSON. Each add
 * or remove rewrites the stored list and posts an OfflineConfigRefreshTask to the UI thread. init
 * loads the stored list, and refreshCurPkgConfig() rebuilds page rules, the disabled projects in
 * OfflineWebManager and the enabled-version map from it. replaceNewConfig moves a package from the
 * pending list in NewOffPkgManager into this one.
 */
package com.obdatix.offline.resource;

import android.text.TextUtils;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineRuleConfig;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.task.OfflineConfigRefreshTask;
import com.obdatix.offline.utils.OffWebRuleUtil;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflineGsonUtils;
import com.obdatix.offline.utils.OfflineHandlerUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地正常使用的离线包配置
 */
public class CurOffPkgManager {
    public static final String TAG = "CurOffPkgManager";

    //本地正常使用的config
    public static final List<OffPkgInfo> curOffPkgs = new ArrayList<>();

    public static CurOffPkgManager manager;

    /**
     * Maps project name to version for packages whose switch is open; refreshCurPkgConfig()
     * rebuilds it, and it stays empty until that runs.
     */
    public final Map<String, String> validOffVersion = new HashMap<>(2);

    public static CurOffPkgManager getInstance() {
        if (manager == null) {
            manager = new CurOffPkgManager();
        }
        return manager;
    }

    public void init() {
        String config = OfflinePackageUtil.getCurPkgConfig();
        // Clearing first makes a repeated init reload the list rather than append duplicates.
        curOffPkgs.clear();
        // With no stored config, the list stays empty and neither page rules nor the version map
        // are touched.
        if (!TextUtils.isEmpty(config)) {
            List<OffPkgInfo> list = OfflineGsonUtils.fromJsonToList(config, OffPkgInfo.class);
            if (list != null && !list.isEmpty()) {
                curOffPkgs.addAll(list);
                refreshCurPkgConfig();
            } else {
                // A stored config that parses to nothing still resets the page rules.
                OffWebRuleUtil.resetPageRule();
            }
        }
    }

    public void clean() {
        curOffPkgs.clear();
        OfflinePackageUtil.removeCurPkgConfig();
    }

    /**
     * Returns a copy, so callers can iterate while the list changes; the package objects
     * themselves are shared.
     */
    public List<OffPkgInfo> getCurConfig() {
        return new ArrayList<>(curOffPkgs);
    }

    /**
     * 正常使用的离线素材库放入到集合中
     */
    public void addCurOffPkgInfo(List<OffPkgInfo> offlineConfigs) {
        // Each package is added or replaced, then the list is persisted and refreshed once for the
        // whole batch.
        if (offlineConfigs == null || offlineConfigs.isEmpty()) return;

        for (OffPkgInfo curOffPkg : offlineConfigs) {
            resetOrAddCurPkg(curOffPkg);
        }
        OfflinePackageUtil.setCurPkgConfig(OfflineGsonUtils.toJson(curOffPkgs));

        //实时更新weView采用新的离线素材库
        OfflineHandlerUtils.runOnUiThread(new OfflineConfigRefreshTask());
    }

    /**
     * 新检测离线准备使用的离线素材库放入到集合中
     */
    public void addCurOffPkgInfo(OffPkgInfo offPkgInfo) {
        if (offPkgInfo == null) return;

        resetOrAddCurPkg(offPkgInfo);

        OfflinePackageUtil.setCurPkgConfig(OfflineGsonUtils.toJson(curOffPkgs));

        //实时更新weView采用新的离线素材库
        OfflineHandlerUtils.runOnUiThread(new OfflineConfigRefreshTask());
    }

    private void resetOrAddCurPkg(OffPkgInfo offPkgInfo) {
        // Matching uses OffPkgInfo.equals. An equal entry is replaced in place and keeps its
        // position; otherwise the package is appended. For example, [A v1, B] plus an A v2 that
        // equals A v1 gives [A v2, B].
        int index = curOffPkgs.indexOf(offPkgInfo);
        if (index >= 0) {
            curOffPkgs.set(index, offPkgInfo);
        } else {
            curOffPkgs.add(offPkgInfo);
        }
    }

    /**
     * 从正常使用的配置信息中删除离线包信息
     */
    public void removeCurOffPkgInfo(OffPkgInfo offlineConfig) {
        //从正常使用的配置信息中删除
        if (curOffPkgs.remove(offlineConfig)) {
            // Storage and web views are updated before the package directory is deleted; nothing
            // happens if the package was not in the list.
            OfflinePackageUtil.setCurPkgConfig(OfflineGsonUtils.toJson(curOffPkgs));
            //实时更新weView采用新的离线素材库
            OfflineHandlerUtils.runOnUiThread(new OfflineConfigRefreshTask());
            boolean delete = OfflineFileUtils.deleteFile(new File(OfflinePackageUtil.getBisDir(offlineConfig.projectName)));
            OfflineWebLog.i(TAG, offlineConfig.projectName + "离线包资源删除结束，是否成功" + delete);
        }
    }

    /**
     * Returns the first package whose projectName equals name, or null for an empty name or no
     * match.
     */
    public OffPkgInfo getCurOffPkgInfo(String name) {
        if (TextUtils.isEmpty(name)) return null;

        for (OffPkgInfo offlineConfig : curOffPkgs) {
            if (name.equals(offlineConfig.projectName)) {
                return offlineConfig;
            }
        }

        return null;
    }

    /**
     * 用新的离线包配置更新当前配置，并从新包配置中移除
     */
    public void replaceNewConfig(OffPkgInfo offlineConfig) {
        if (offlineConfig == null) return;

        // Packages without a project name are ignored. Adding to the current list comes before
        // removing from the pending list, so the package is never missing from both.
        if (TextUtils.isEmpty(offlineConfig.projectName)) return;
        //更新
        addCurOffPkgInfo(offlineConfig);
        //删除
        NewOffPkgManager.getInstance().newOffHasValidate(offlineConfig);
    }

    /**
     * 非空校验保证
     */
    public void refreshCurPkgConfig(List<OfflineUpdateInfo> offlineConfigs) {
        // Each update is converted with OffPkgInfo.trans and added as one batch, which gives one
        // write and one refresh task.
        if (offlineConfigs == null || offlineConfigs.isEmpty()) return;

        List<OffPkgInfo> list = new ArrayList<>();
        for (OfflineUpdateInfo config : offlineConfigs) {
            list.add(OffPkgInfo.trans(config));
        }
        addCurOffPkgInfo(list);
    }

    /**
     * Rebuilds derived state from scratch: page rules and versions are reset, then each package is
     * applied in list order.
     */
    public void refreshCurPkgConfig() {
        OffWebRuleUtil.resetPageRule();
        validOffVersion.clear();
        Map<String, OfflineRuleConfig> ruleInfoMap;
        for (OffPkgInfo offlineConfig : curOffPkgs) {
            String bis = offlineConfig.projectName;
            // An open package is re-enabled, its page rules are added and its version is recorded.
            // A closed one is disabled and dropped from the map, so a later closed entry overrides
            // an earlier open one with the same name. For example, A open at v3 and B closed give
            // {A: v3}, with B disabled.
            if (offlineConfig.isSwitchOpen()) {
                OfflineWebManager.getInstance().removeDisable(bis);
                ruleInfoMap = offlineConfig.ruleInfoMap;
                if (ruleInfoMap != null) {
                    OffWebRuleUtil.addPageRules(ruleInfoMap);
                }
                validOffVersion.put(bis, offlineConfig.versionName);
            } else {
                OfflineWebManager.getInstance().addDisable(bis);
                validOffVersion.remove(bis);
                OfflineWebLog.d(TAG, bis + " version:" + offlineConfig.versionName + "离线包开关关闭");
            }
        }
    }

    /**
     * Returns null when the project is unknown, when its switch is closed, or before
     * refreshCurPkgConfig() has run.
     */
    public String getValidOffVersion(String projectName) {
        return validOffVersion.get(projectName);
    }
}
