/*
 * Decides which offline packages need downloading and hands the work to the executor from
 * OfflineWebManager. checkUpdate sends each update entry through needDownload, which compares the
 * entry's id against the active package and against any package already downloaded but not yet in
 * effect. It then picks a full or a partial update task, depending on whether the project already
 * has an active package. Task results reach the caller's IOffPkgUpdateListener through a
 * FlowListener created for each entry. initLocalConfig loads both package managers, which every
 * later lookup reads; clean and cleanOffPkg remove entries from them.
 */
package com.obdatix.offline;

import android.text.TextUtils;

import com.obdatix.offline.flow.resource.ResourceFlow;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.resource.CurOffPkgManager;
import com.obdatix.offline.resource.NewOffPkgManager;
import com.obdatix.offline.task.CheckAndUpdateTask;
import com.obdatix.offline.task.CheckVersionTask;
import com.obdatix.offline.task.CleanTask;
import com.obdatix.offline.task.OffSubUpdateTask;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.ReplaceResUtils;

import java.util.List;

public class OfflineConfigManager {
    public final static String TAG = "OfflineConfigManager";

    /**
     * 检查新覆盖文件的替换
     * 清理不存在的离线包
     */
    public static void checkAndReplaceExist() {
        // The version check task is queued only when replacement files exist and the new version
        // has not already been switched in, so repeated calls do not queue redundant checks.
        if (hasNewOffPackageFileReplace() && !CheckVersionTask.isReplaceNewVersion()) {
            OfflineWebManager.getInstance().getExecutor().execute(new CheckVersionTask());
        }
        // Lost-resource cleanup runs on the executor, so this method returns without doing file
        // I/O on the calling thread.
        if (OfflineFileUtils.needToCleanLostRes()) {
            OfflineWebManager.getInstance().getExecutor().execute(
                    () -> {
                        OfflineFileUtils.cleanLostResFileProject();
                    }
            );
        }
    }

    /**
     * 下载指定的离线包
     *
     * @param offlineConfig 下载离线包的配置
     * @param listener      监听
     */
    public static void checkUpdate(List<OfflineUpdateInfo> offlineConfig, IOffPkgUpdateListener listener) {
        // A null or empty list counts as nothing to upgrade, and the listener hears onUpToDate
        // exactly once.
        if (offlineConfig == null || offlineConfig.isEmpty()) {
            OfflineWebLog.d(TAG, "没有可升级的离线包");
            if (listener != null) {
                listener.onUpToDate();
            }
            return;
        }
        // Each entry reports on its own, so one call can produce several onUpToDate callbacks (one
        // per skipped entry), plus onStartUpdate and a later onFinish or onError for each
        // dispatched entry.
        for (OfflineUpdateInfo config : offlineConfig) {
            if (config.project == null) {
                if (listener != null) {
                    listener.onUpToDate();
                }
                continue;
            }
            boolean needUpdate = needDownload(config);
            if (!needUpdate) {
                if (listener != null) {
                    listener.onUpToDate();
                }
                continue;
            }
            ResourceFlow.FlowListener flowListener = new ResourceFlow.FlowListener() {
                @Override
                public void done(final OfflineProjectInfo finishConfig) {
                    if (listener != null) {
                        listener.onFinish(finishConfig);
                    }
                }

                @Override
                public void error(final OfflineProjectInfo errorPkgConfig, final Throwable e) {
                    if (listener != null) {
                        listener.onError(errorPkgConfig, e);
                    }
                }
            };
            if (listener != null) {
                listener.onStartUpdate(config);
            }
            // A project with no active package gets CheckAndUpdateTask; a project that already has
            // one gets OffSubUpdateTask.
            if (getCurOffPkgInfo(config.project.getProjectName()) == null) {
                OfflineWebManager.getInstance().getExecutor().execute(new CheckAndUpdateTask(config, flowListener));
            } else {
                OfflineWebManager.getInstance().getExecutor().execute(new OffSubUpdateTask(config, flowListener));
            }
        }
    }

    /**
     * 获取当前配置
     * @return 离线包的配置对象
     */
    public static OffPkgInfo getCurOffPkgInfo(String projectName) {
        return CurOffPkgManager.getInstance().getCurOffPkgInfo(projectName);
    }

    /**
     * 获取未生效的配置
     */
    public static OffPkgInfo getNewOffPkgInfo(String projectName) {
        return NewOffPkgManager.getInstance().getNewOffInfo(projectName);
    }

    /**
     * 是否有新的离线包文件替换
     */
    public static boolean hasNewOffPackageFileReplace() {
        return ReplaceResUtils.hasNewOffPackageFileReplace();
    }

    /**
     * 初始化离线包配置
     */
    public static void initLocalConfig() {
        CurOffPkgManager.getInstance().init();
        NewOffPkgManager.getInstance().init();
        OfflineFileUtils.cleanLostResFileProject();
    }

    /**
     * 是否需要下载
     */
    public static boolean needDownload(OfflineUpdateInfo upgradeConfig) {
        // Returns true only when the id is non-empty and differs from both the active id and the
        // pending id, and the version is newer than the pending one. Example: pending id "b" with
        // versionCode 5 and incoming id "c" with version 5 gives false because 5 <= 5; version 6
        // gives true.
        if (upgradeConfig == null || upgradeConfig.project == null) {
            return false;
        }
        String projectName = upgradeConfig.project.getProjectName();
        if (TextUtils.isEmpty(projectName)) {
            return false;
        }
        OffPkgInfo offlinePkgConfig = getCurOffPkgInfo(projectName);
        String apiResUrl = upgradeConfig.id;
        if (TextUtils.isEmpty(apiResUrl)) {
            return false;
        }
        // With no active package, the comparison falls through to the pending-package checks.
        if (offlinePkgConfig != null) {
            if (apiResUrl.equals(offlinePkgConfig.id)) {
                OfflineWebLog.i(TAG, apiResUrl + "离线包已存在");
                return false;
            }
        }
        //检查是否已经下载了离线包但还未生效
        OffPkgInfo unEffectiveConfig = getNewOffPkgInfo(projectName);
        if (unEffectiveConfig != null) {
            if (apiResUrl.equals(unEffectiveConfig.id)) {
                OfflineWebLog.i(TAG, apiResUrl + "离线包已下载待生效");
                return false;
            }
            if (upgradeConfig.version <= unEffectiveConfig.versionCode) {
                OfflineWebLog.i(TAG, apiResUrl + "已下载了新版离线包：" +
                        "已下载待生效版本：" + unEffectiveConfig.versionCode + " 接口返回版本：" + upgradeConfig.version);
                return false;
            }
        }
        return true;
    }

    /**
     * 清除所有离线包
     */
    public static void clean() {
        // The current-package manager is cleared synchronously even before initialization;
        // CleanTask is queued only once OfflineWebManager is initialized, because it needs that
        // manager's executor.
        CurOffPkgManager.getInstance().clean();
        if (!OfflineWebManager.getInstance().isInit()) {
            return;
        }
        OfflineWebManager.getInstance().getExecutor().execute(new CleanTask());
    }

    /**
     * 清除指定的离线包
     */
    public static void cleanOffPkg(String projectName) {
        if (TextUtils.isEmpty(projectName)) {
            return;
        }
        // The OffPkgInfo carries only the project name and serves as the key for removal from both
        // managers.
        OffPkgInfo info = new OffPkgInfo(projectName);
        CurOffPkgManager.getInstance().removeCurOffPkgInfo(info);
        NewOffPkgManager.getInstance().removeNewOffConfig(info);
    }
}
