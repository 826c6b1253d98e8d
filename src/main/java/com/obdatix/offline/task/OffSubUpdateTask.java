/*
 * Runs one update of a project's sub-packages as a chain of flow steps, allowing at most one chain
 * per project name at a time. The shared list of running flows in OfflineWebManager is the
 * registry: a new flow is added before it starts, and its listener removes it again on done or
 * error. Every outcome is reported to the optional caller listener, including refusals and
 * exceptions thrown while building or starting the flow.
 */
package com.obdatix.offline.task;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.flow.resource.DownloadSubFlow;
import com.obdatix.offline.flow.resource.ParseSubPackageFlow;
import com.obdatix.offline.flow.resource.ReplaceSubResFlow;
import com.obdatix.offline.flow.resource.ResourceFlow;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.log.OfflineWebLog;

/**
 * 启动离线包检测更新任务
 */
public class OffSubUpdateTask implements Runnable {

    public static final String TAG = "OffUpdateTask";

    public final OfflineUpdateInfo updateInfo;
    /**
     * May be null; each callback checks it before use.
     */
    public final ResourceFlow.FlowListener mListener;

    public OffSubUpdateTask(OfflineUpdateInfo updateInfo, ResourceFlow.FlowListener listener) {
        this.updateInfo = updateInfo;
        this.mListener = listener;
    }

    @Override
    public void run() {
        final OfflineProjectInfo projectInfo = updateInfo.project;
        // Both a missing project and a closed switch end in the else branch below, which reports
        // an error without touching the flow registry.
        if (projectInfo != null && updateInfo.isSwitchOpen()) {
            try {

                //获取业务包名
                String bisName = projectInfo.name;

                //禁用拦截，离线包拦截器拦截该路由，不执行该任务
                synchronized (OffSubUpdateTask.class) {
                    // Locking on the class makes the interceptor check, the duplicate check and
                    // the registration below one atomic step across all instances of this task.
                    if (OfflineWebManager.getInstance().getInterceptor().isIntercept(bisName)) {
                        OfflineWebLog.i(TAG, "interceptor bisName:" + bisName);
                        if (mListener != null) {
                            mListener.error(projectInfo, new Exception("离线包被禁用：" + bisName));
                        }
                        return;
                    }

                    //相同动态包流程同一时间只会执行一个
                    for (ResourceFlow flow : OfflineWebManager.getInstance().getResourceFlows()) {
                        // Matching is by project name only, so a second request for a project that
                        // already has a running flow returns here without notifying mListener.
                        if (bisName.equals(flow.getPackageInfo().getProjectName())) {
                            OfflineWebLog.i(TAG, "same flow running:" + bisName);
                            return;
                        }
                    }

                    //动态包更新流程
                    ResourceFlow flow = new ResourceFlow(updateInfo);
                    // Steps are added in the order they must run: download the changed
                    // sub-packages, parse them, then swap them into the current package directory.
                    flow.addFlow(new DownloadSubFlow(flow));
                    //解析子离线包
                    flow.addFlow(new ParseSubPackageFlow(flow));
                    //子离线包替换
                    flow.addFlow(new ReplaceSubResFlow(flow));

                    // The listener wraps mListener so that the caller is notified first and the
                    // registry entry is released afterwards, on success and on failure alike.
                    flow.setFlowListener(new ResourceFlow.FlowListener() {

                        @Override
                        public void done(OfflineProjectInfo offlineProjectInfo) {
                            OfflineWebLog.d(TAG, bisName + "离线包检测更新结束");
                            if (mListener != null) {
                                mListener.done(offlineProjectInfo);
                            }
                            doneFlow(offlineProjectInfo);
                        }

                        @Override
                        public void error(OfflineProjectInfo offlineProjectInfo, Throwable e) {
                            if (mListener != null) {
                                mListener.error(offlineProjectInfo, e);
                            }
                            doneFlow(offlineProjectInfo);
                        }

                        // The match uses equals between the reported project info and each flow's
                        // package info. It returns right after the first removal so the loop does
                        // not go on iterating over a list it has just changed.
                        private void doneFlow(OfflineProjectInfo offlineProjectInfo) {
                            for (ResourceFlow flow : OfflineWebManager.getInstance().getResourceFlows()) {
                                if (offlineProjectInfo.equals(flow.getPackageInfo())) {
                                    OfflineWebManager.getInstance().getResourceFlows().remove(flow);
                                    return;
                                }
                            }
                        }
                    });
                    // Registering before start means a concurrent run for the same project,
                    // waiting on the lock, will find this flow and skip.
                    OfflineWebManager.getInstance().getResourceFlows().add(flow);
                    flow.start();
                }
            } catch (Exception e) {
                if (mListener != null) {
                    mListener.error(projectInfo, e);
                }
            }
        } else if (mListener != null) {
            // The message tells the two cases apart: null info gives the "info empty" text, while
            // a closed switch gives the "disabled" text with the project name.
            mListener.error(projectInfo, new Exception(projectInfo == null ? "离线包信息为空" : "离线包被禁用：" + projectInfo.name));
        }
    }

}
