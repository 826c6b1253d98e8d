/*
 * Validates the project and its switch, then creates and starts a ResourceFlow of download, unzip
 * and replace steps, all under a lock on OffSubUpdateTask.class. The lock covers the interceptor
 * check, the duplicate check against the manager's shared list of running flows, registration and
 * start(). Any step work that runs synchronously therefore also runs under the lock. The flow's
 * listener removes the flow from the shared list on either outcome before forwarding to mListener.
 */
package com.obdatix.offline.task;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.flow.resource.DownloadFlow;
import com.obdatix.offline.flow.resource.ReplaceResFlow;
import com.obdatix.offline.flow.resource.ResourceFlow;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.OfflineLogType;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.OfflineStringUtils;

import java.io.File;

/**
 * 全量更新: a project without a current package downloads its whole zip, unpacks it into "new" and
 * replaces "cur" with it (or keeps it waiting while a page uses the project).
 */
public class CheckAndUpdateTask implements Runnable {
    public static final String TAG = "CheckAndUpdateTask";
    public final OfflineUpdateInfo updateInfo;
    public final ResourceFlow.FlowListener mListener;

    public CheckAndUpdateTask(OfflineUpdateInfo updateInfo, ResourceFlow.FlowListener listener) {
        this.updateInfo = updateInfo;
        this.mListener = listener;
    }

    @Override
    public void run() {
        final OfflineProjectInfo projectInfo = updateInfo.project;
        // A missing project or a closed switch fails before any file work. The message names the
        // project when one is present.
        if (projectInfo == null || !updateInfo.isSwitchOpen()) {
            if (mListener != null) {
                mListener.error(projectInfo, new Exception(projectInfo == null ? "离线包信息为空" : "离线包被禁用：" + projectInfo.name));
            }
            return;
        }
        final String bisName = projectInfo.getProjectName();
        synchronized (OffSubUpdateTask.class) {
            // The interceptor's verdict is checked under the same lock as the running-flow list,
            // so a project blocked here never gets a flow registered.
            if (OfflineWebManager.getInstance().getInterceptor().isIntercept(bisName)) {
                if (mListener != null) {
                    mListener.error(projectInfo, new Exception("离线包被禁用：" + bisName));
                }
                return;
            }
            for (ResourceFlow flow : OfflineWebManager.getInstance().getResourceFlows()) {
                // Only one flow runs per project name. A duplicate request returns without calling
                // mListener at all.
                if (bisName.equals(flow.getPackageInfo().getProjectName())) {
                    OfflineWebLog.i(TAG, "same flow running:" + bisName);
                    return;
                }
            }
            final ResourceFlow flow = new ResourceFlow(updateInfo);
            // The order is required: the download leaves <id>.zip, the unzip step reads it and
            // produces "new", and the replace step uses "new".
            flow.addFlow(new DownloadFlow(flow));
            flow.addFlow(new UnzipFlow(flow));
            flow.addFlow(new ReplaceResFlow(flow));
            flow.setFlowListener(new ResourceFlow.FlowListener() {
                @Override
                public void done(OfflineProjectInfo info) {
                    // Removing the flow before notifying means a task started from mListener.done
                    // no longer finds this flow running.
                    OfflineWebManager.getInstance().getResourceFlows().remove(flow);
                    if (mListener != null) {
                        mListener.done(info);
                    }
                }

                @Override
                public void error(OfflineProjectInfo info, Throwable e) {
                    OfflineWebManager.getInstance().getResourceFlows().remove(flow);
                    OfflineWebLog.e(TAG, e);
                    if (mListener != null) {
                        mListener.error(info, e);
                    }
                }
            });
            // Registering before start lets a concurrent run for the same project see this flow as
            // soon as it takes the lock.
            OfflineWebManager.getInstance().getResourceFlows().add(flow);
            flow.start();
        }
    }

    /**
     * Unpacks the downloaded <id>.zip into temp, then makes it the project's "new" folder.
     */
    public static class UnzipFlow implements ResourceFlow.IFlow {
        public final ResourceFlow mResourceFlow;

        public UnzipFlow(ResourceFlow resourceFlow) {
            this.mResourceFlow = resourceFlow;
        }

        @Override
        public void process() {
            // For a project directory P and update id 7, the step reads P/7.zip, unpacks it into
            // P/temp and ends with P/new.
            String projectName = mResourceFlow.getPackageInfo().getProjectName();
            String projectPath = OfflinePackageUtil.getBisDir(projectName);
            File zipFile = new File(projectPath + File.separator + mResourceFlow.getUpdateInfo().id + ".zip");
            File tempFile = new File(OfflineStringUtils.appendUnsafeString(projectPath, File.separator, "temp"));
            File newFile = new File(OfflineStringUtils.appendUnsafeString(projectPath, File.separator, "new"));
            mResourceFlow.getReportParams().unZipStart();
            try {
                // A temp folder left by an earlier failed run is cleared so the unzip starts from
                // empty.
                OfflineFileUtils.deleteDir(tempFile);
                OfflineFileUtils.unzipFile(zipFile.getAbsolutePath(), tempFile.getAbsolutePath());
                // The previous "new" is deleted only after the unzip succeeds, so a failed unzip
                // leaves it in place.
                OfflineFileUtils.deleteDir(newFile);
                OfflineFileUtils.rename(tempFile, "new");
                // The zip is deleted only on success; after a failure it stays on disk.
                OfflineFileUtils.deleteFile(zipFile);
                mResourceFlow.getReportParams().unZipEnd(true, "");
                OfflineWebLog.report(new ReportLog(OfflineLogType.UnzipSuccess).appendProjectName(projectName)
                        .appendDuration(mResourceFlow.getReportParams().getUnzipTime()).appendLevel(2));
            } catch (Exception e) {
                mResourceFlow.getReportParams().unZipEnd(false, e.getMessage());
                OfflineWebLog.report(new ReportLog(OfflineLogType.UnzipFailure).appendProjectName(projectName)
                        .appendMsg(e.getMessage()).appendLevel(0));
                // This ends the update as failed; the return skips handing over to the replace
                // step.
                mResourceFlow.error(e);
                return;
            }
            // Hands over to the next step, the replace step.
            mResourceFlow.process();
        }
    }
}
