/*
 * Runs the download step of a resource flow. It reads the package URL, expected MD5 and project
 * name, plus the update id, from the shared ResourceFlow. It then downloads the zip through the
 * manager's downloader and checks the file's MD5. Outcomes are recorded on the flow's report
 * parameters and sent to the monitor. Failed checks and download errors mostly end in
 * ResourceFlow.error, while a verified file records success and calls ResourceFlow.process so the
 * flow continues.
 */
package com.obdatix.offline.flow.resource;

import android.text.TextUtils;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.download.IDownLoader;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.monitor.OfflineWebMonitorUtils;
import com.obdatix.offline.utils.Md5Utils;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.OfflineStringUtils;

import java.io.File;

public class DownloadFlow implements ResourceFlow.IFlow {

    public static final String TAG = "DownloadFlow";

    /**
     * Shared flow that supplies the package and update info and holds the report parameters. It
     * receives either error or process when this step ends.
     */
    public final ResourceFlow mResourceFlow;

    public DownloadFlow(ResourceFlow resourceFlow) {
        this.mResourceFlow = resourceFlow;
    }


    @Override
    public void process() {
        try {


            OfflineUpdateInfo entity = mResourceFlow.getUpdateInfo();
            final OfflineProjectInfo info = mResourceFlow.getPackageInfo();
            final String downloadUrl = info.getUrl();
            final String fileMd5 = info.getFileMd5();
            final String projectName = info.getProjectName();
            final String id = entity.id;

            // The zip path is the project's directory plus the update id, so id "42" gives
            // <bisDir>/42.zip. It is later split into a parent directory and a file name for the
            // downloader.
            String destPath = OfflinePackageUtil.getBisDir(projectName) + File.separator + id + ".zip";

            IDownLoader downLoader = OfflineWebManager.getInstance().getDownLoader();

            File mDestPathFile = new File(destPath);
            // Marks the download start before any check, so the early failures below are still
            // recorded against a started download.
            mResourceFlow.getReportParams().downloadStart();
            // Without an expected MD5 the file could not be verified, so the step fails before any
            // network work.
            if (TextUtils.isEmpty(fileMd5)) {
                OfflineWebMonitorUtils.reportLog("md5", new ReportLog("H5Log").appendProjectName(projectName).appendMsg("remote md5 config is empty"));
                mResourceFlow.getReportParams().downloadResult(false, "remote md5 config is empty");
                mResourceFlow.error(new RuntimeException("remote md5 config is empty"));
                return;
            }

            File parentFile = mDestPathFile.getParentFile();
            if (parentFile == null) {
                OfflineWebMonitorUtils.reportLog("FileError", new ReportLog("H5Log").appendProjectName(projectName).appendMsg("parentFile dir is Null"));
                return;
            }

            if (TextUtils.isEmpty(downloadUrl)) {
                mResourceFlow.error(new RuntimeException("remote downloadUrl is empty"));
                return;
            }
            // This is only a prefix test: both http and https URLs pass, and anything else fails
            // the flow.
            if (!downloadUrl.startsWith("http")) {
                mResourceFlow.error(new RuntimeException("remote downloadUrl is error: " + downloadUrl));
                return;
            }

            OfflineWebLog.i(TAG, "start download... mDestPath=" + destPath + "\n mDownloadPath=" + downloadUrl);

            downLoader.download(downloadUrl, parentFile.getAbsolutePath(), mDestPathFile.getName(), new IDownLoader.DownloadCallback() {

                // Holds the last total byte count seen in onDownloading. It is used only in the
                // MD5 mismatch message and stays 0 if no progress was reported.
                public long totalSize = 0;

                @Override
                public void success(File file, boolean isBrokenDown) {
                    // A success report without an existing file is treated as a failure, with the
                    // same message sent to the monitor, the report and error.
                    if (file == null || !file.exists()) {
                        OfflineWebMonitorUtils.reportLog("file Error", new ReportLog("DownloadFailure").appendProjectName(projectName).appendMsg("download error local file not found").appendLevel(0));
                        mResourceFlow.getReportParams().downloadResult(false, "download error local file not found");
                        mResourceFlow.error(new IllegalStateException("download error local file not found"));
                        return;
                    }

                    mResourceFlow.getReportParams().zipSize(OfflineFileUtils.getFileSize(file));
                    String absolutePath = file.getAbsolutePath();
                    String fileMD5String = Md5Utils.getFileMD5String(file);
                    // An empty hash means the file could not be hashed, and it fails the same way
                    // as a mismatch such as expected "abc" against computed "abd".
                    if (TextUtils.isEmpty(fileMD5String) || !fileMD5String.equals(fileMd5)) {
                        String msg = "md5 error configMd5:" + fileMd5 + "  downloadFileMd5:" + fileMD5String + " downloadSize:" + file.length() + " totalSize:" + totalSize;
                        mResourceFlow.getReportParams().downloadResult(false, msg);
                        OfflineWebMonitorUtils.reportLog("downloadFailed", new ReportLog("DownloadFailure").appendProjectName(projectName)
                                .appendUrl(downloadUrl).appendPath(absolutePath).appendDuration(mResourceFlow.getReportParams().getDownloadTime()).appendMsg(msg).appendLevel(0));
                        // With the manager's ignore flag set, a mismatch is only logged and the
                        // file is still accepted as a success below. Otherwise the file is deleted
                        // after error is called, so a bad zip is not kept on disk.
                        if (OfflineWebManager.getInstance().isIgnoreCheckMd5()) {
                            OfflineWebLog.d(TAG, "忽略检测md5");
                        } else {
                            mResourceFlow.error(new RuntimeException(msg));
                            file.delete();
                            return;
                        }
                    }
                    OfflineWebLog.i(TAG, "configMd5:" + fileMd5 + " downloadFileMd5:" + fileMD5String + "  path:" + absolutePath);
                    mResourceFlow.getReportParams().isBrokenDown(isBrokenDown);
                    mResourceFlow.getReportParams().downloadResult(true, downloadUrl);
                    // Hands control back to the resource flow for its next step, and the success
                    // log is sent only after this call returns.
                    mResourceFlow.process();

                    OfflineWebMonitorUtils.reportLog("downloadSuccess", new ReportLog("DownloadSuccess")
                            .appendProjectName(projectName).appendUrl(downloadUrl)
                            .appendPath(destPath).appendLevel(2).appendDuration(mResourceFlow.getReportParams().getDownloadTime()));
                }

                @Override
                public void fail(Throwable t) {
                    // The throwable is turned into text for the report and the monitor, and the
                    // original is then passed unchanged to error.
                    String errorString = OfflineStringUtils.getErrorString(t);
                    mResourceFlow.getReportParams().downloadResult(false, errorString);
                    OfflineWebMonitorUtils.reportLog("downloadFailed", new ReportLog("DownloadFailure")
                            .appendProjectName(projectName).appendMsg(errorString).appendPath(destPath)
                            .appendLevel(2).appendDuration(mResourceFlow.getReportParams().getDownloadTime()));
                    mResourceFlow.error(t);
                }

                @Override
                public void onDownloading(long totalBytes, int progress) {
                    totalSize = totalBytes;
                }

            });
        } catch (Exception e) {
            mResourceFlow.error(e);
            OfflineWebLog.e(TAG, e.getMessage());
        }

    }

}
