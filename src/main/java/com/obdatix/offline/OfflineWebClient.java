/*
 * Turns a list of offline projects into an OfflineConfig and initializes OfflineWebManager with
 * it. The listener judges each project: enabled ones add their rule to params and are queued for
 * update tasks, and disabled ones are recorded on the config builder. An empty list, or one where
 * every project is disabled, goes to disableOffline, which re-initializes the manager with a
 * closed config. Version, update and clean work is submitted to the manager's executor.
 */
package com.obdatix.offline;

import android.content.Context;
import android.text.TextUtils;

import com.obdatix.offline.info.OfflineConfig;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineRuleConfig;
import com.obdatix.offline.task.CheckAndUpdateTask;
import com.obdatix.offline.task.CheckVersionTask;
import com.obdatix.offline.task.CleanTask;
import com.obdatix.offline.utils.OfflinePackageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户接口，主要提供init，其他方法可忽略
 */
public class OfflineWebClient {

    /**
     * Decides whether offline serving stays on for one project; called once per project in the
     * list.
     */
    public interface OfflineConfigListener {
        boolean enableOfflineWeb(OfflineProjectInfo projectInfo);
    }

    public static void init(Context context, List<com.obdatix.offline.info.OfflineProjectInfo> offlineInfo
            , OfflineParams params,
                            OfflineConfigListener listener) {
        offlineConfig(context, offlineInfo, params, listener);
    }

    /**
     * listener must be non-null whenever the list is non-empty. Three projects with one rejected
     * give an open config naming one disabled project, one CheckVersionTask and two
     * CheckAndUpdateTasks.
     */
    public static void offlineConfig(Context context, List<com.obdatix.offline.info.OfflineProjectInfo> offlineInfo
            , OfflineParams params, OfflineConfigListener listener) {
        if (offlineInfo == null || offlineInfo.isEmpty()) {
            disableOffline(context, params);
            return;
        }

        OfflineConfig.Builder offlineConfigBuilder = new OfflineConfig.Builder(true);
        ArrayList<OfflineProjectInfo> offProjects = new ArrayList<>();
        ArrayList<OfflineProjectInfo> offProjectDisables = new ArrayList<>();
        OfflineRuleConfig ruleInfo;
        for (OfflineProjectInfo projectInfo : offlineInfo) {
            boolean enable = listener.enableOfflineWeb(projectInfo);
            if (enable) {
                ruleInfo = projectInfo.ruleInfo;
                if (ruleInfo != null) {
                    // Tags the rule with its project name before it is added to params.
                    ruleInfo.offweb = projectInfo.getProjectName();
                    params.addRule(ruleInfo);
                }
                offProjects.add(projectInfo);
            } else {
                offProjectDisables.add(projectInfo);
                offlineConfigBuilder.addDisable(projectInfo.getProjectName());
            }
        }

        //如果变为全部不可用的情况，直接清除掉
        if (offProjectDisables.size() == offlineInfo.size()) {
            disableOffline(context, params);
            return;
        }

        OfflineWebManager.getInstance().init(context, params.config(offlineConfigBuilder.build()));

        // Tasks and the per-project enable flags run only if the manager reports itself open after
        // init.
        if (OfflineWebManager.getInstance().isOpen()) {
            startInitTask(offProjects);

            //同步下线的状态供快速判断
            for (OfflineProjectInfo info : offProjectDisables) {
                String projectName = info.getProjectName();
                if (!TextUtils.isEmpty(projectName)) {
                    OfflinePackageUtil.setOffProjectEnable(projectName, false);
                }
            }

            //同步上线的状态供快速判断
            for (OfflineProjectInfo project : offProjects) {
                String projectName = project.getProjectName();
                if (!TextUtils.isEmpty(projectName)) {
                    OfflinePackageUtil.setOffProjectEnable(projectName, true);
                }
            }
        }
    }

    /**
     * 在初始化后执行一次同步和更新任务
     */
    public static void startInitTask(ArrayList<OfflineProjectInfo> offProjects) {
        // Exits when the current config is closed, as after disableOffline.
        if (!OfflineWebManager.getInstance().getOfflineConfig().isOpen()) {
            return;
        }

        checkAllVersion();

        // One version check is submitted first, then one update task per enabled project; when
        // each one runs depends on the executor.
        for (OfflineProjectInfo project : offProjects) {
            OfflineWebManager.getInstance().getExecutor().execute(new CheckAndUpdateTask(project, null));
        }
    }

    /**
     * 检查离线资源是否有更新
     */
    public static void checkAllVersion() {
        OfflineWebManager.getInstance().getExecutor().execute(new CheckVersionTask());
    }

    /**
     * 检查离线资源是否有被替换,并更新
     */
    public static void checkAndReplaceExist() {
        // Submits a version check only when OfflinePackageUtil reports a replaced package file.
        if (hasNewOffPackageFileReplace()) {
            OfflineWebManager.getInstance().getExecutor().execute(new CheckVersionTask());
        }
    }

    public static boolean hasNewOffPackageFileReplace() {
        return OfflinePackageUtil.hasNewOffPackageFileReplace();

    }

    /**
     * 清除目录的过期资源或者过期包
     */
    public static void clean() {
        // Does nothing until the manager reports it has been initialized.
        if (!OfflineWebManager.getInstance().isInit()) {
            return;
        }

        OfflineWebManager.getInstance().getExecutor().execute(new CleanTask());
    }

    public static void disableOffline(Context context, OfflineParams params) {
        // Re-initializes the manager with a closed config, replacing whatever config it held.
        OfflineWebManager.getInstance().init(context, params.config(new OfflineConfig.Builder(false).build()));
    }
}
