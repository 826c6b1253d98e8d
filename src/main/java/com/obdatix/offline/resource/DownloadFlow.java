/*
 * Downloads one offline package as a zip, checks it against the configured MD5, then hands control
 * back to the owning ResourceFlow. The flow's package info supplies the url, expected MD5, project
 * name and version. The target is the project's directory plus "<version>.zip", so version 12 is
 * saved as "12.zip" there. A missing MD5 or a bad url stops early. Download outcomes arrive
 * through an IDownLoader callback, which records results in the flow's report params, logs to the
 * monitor, and either continues the flow with process() or ends it with error().
 */
package com.obdatix.offline.resource;

import android.text.TextUtils;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.download.IDownLoader;
import com.obdatix.offline.info.OfflineProjectInfo;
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
     * Owner of this step: it supplies package info and report params, and is told either to
     * continue or to fail.
     */
    public final ResourceFlow mResourceFlow;

    public DownloadFlow(ResourceFlow resourceFlow) {
        this.mResourceFlow = resourceFlow;
    }

    @Override
    public void process() {
        try {
            OfflineProjectInfo info = mResourceFlow.getPackageInfo();
            final String finalDownloadUrl  = info.getUrl();
            final String finalFileMd5 = info.getFileMd5();
            final String projectName = info.getProjectName();

            final String destPath = OfflinePackageUtil.getBisDir(projectName) + File.separator + info.getVersion() + ".zip";
            final IDownLoader downLoader = OfflineWebManager.getInstance().getDownLoader();
            File mDestPath = new File(destPath);

            // The start is recorded before validation, so it is logged even when a check below
            // ends the step.
            mResourceFlow.getReportParams().downloadStart();

            // Without an expected MD5 the later comparison could never match, so the step fails
            // before any download work.
            if (TextUtils.isEmpty(finalFileMd5)) {
                OfflineWebMonitorUtils.reportLog("md5", new ReportLog("H5Log").appendProjectName(projectName).appendMsg("remote md5 config is empty"));
                mResourceFlow.getReportParams().downloadResult(false, "remote md5 config is empty");
                mResourceFlow.error(new RuntimeException("remote md5 config is empty"));
                return;
            }

            File parentFile = mDestPath.getParentFile();
            if (parentFile == null) {
                OfflineWebMonitorUtils.reportLog("FileError", new ReportLog("H5Log").appendProjectName(projectName).appendMsg("parentFile dir is Null"));
                return;
            }

            if (TextUtils.isEmpty(finalDownloadUrl)) {
                mResourceFlow.error(new RuntimeException("remote downloadUrl is empty"));
                return;
            }

            // Only a prefix check: both http and https urls pass, while a url beginning with "ftp"
            // fails with the url in the message.
            if (!finalDownloadUrl.startsWith("http")) {
                mResourceFlow.error(new RuntimeException("remote downloadUrl is error: " + finalDownloadUrl));
                return;
            }
            OfflineWebLog.i(TAG, "start download..." + " mDestPath=" + destPath + "\n" + " mDownloadPath=" + finalDownloadUrl);
            // The downloader receives the parent directory and the bare file name rather than the
            // full destination path.
            downLoader.download(finalDownloadUrl, parentFile.getAbsolutePath(), mDestPath.getName(), new IDownLoader.DownloadCallback() {
                // Last total reported by onDownloading; it is used only in the MD5 error message
                // and stays 0 if no progress was reported.
                long totalSize = 0;
                @Override
                public void onDownloading(long total, int progress) {
                    totalSize = total;
                }

                @Override
                public void success(File downLoadedFile, boolean isBrokenDown) {
                    // A success callback without an existing file is treated as a failure.
                    if (downLoadedFile == null || !downLoadedFile.exists()) {
                        OfflineWebMonitorUtils.reportLog("file Error", new ReportLog("DownloadFailure").appendProjectName(projectName).appendMsg("download error local file not found").appendLevel(0));

                        mResourceFlow.getReportParams().downloadResult(false, "download error local file not found");
                        mResourceFlow.error(new IllegalStateException("download error local file not found"));
                        return;
                    }
                    mResourceFlow.getReportParams().zipSize(OfflineFileUtils.getFileSize(downLoadedFile));

                    String path = downLoadedFile.getAbsolutePath();
                    // Hashes the whole downloaded file; an empty hash counts as a mismatch.
                    String downloadFileMd5 = Md5Utils.getFileMD5String(downLoadedFile);
                    if (TextUtils.isEmpty(downloadFileMd5) || !downloadFileMd5.equals(finalFileMd5)) {
                        String errorMsg = "md5 error configMd5:" + finalFileMd5
                                + "  downloadFileMd5:" + downloadFileMd5
                                + " downloadSize:" + downLoadedFile.length()
                                + " totalSize:" + totalSize;

                        mResourceFlow.getReportParams().downloadResult(false, errorMsg);
                        OfflineWebMonitorUtils.reportLog("downloadFailed",
                                new ReportLog("DownloadFailure").appendProjectName(projectName)
                                        .appendUrl(finalDownloadUrl)
                                        .appendPath(path)
                                        .appendDuration(mResourceFlow.getReportParams().getDownloadTime())
                                        .appendMsg(errorMsg)
                                        .appendLevel(0)
                        );

                        // With the ignore flag set, a mismatch is only logged and the flow
                        // continues with the unverified file; otherwise the file is deleted so a
                        // bad zip is not left at the destination.
                        if (!OfflineWebManager.getInstance().isIgnoreCheckMd5()) {
                            mResourceFlow.error(new RuntimeException(errorMsg));
                            downLoadedFile.delete();
                            return;
                        } else {
                            OfflineWebLog.d("DownloadFlow", "忽略检测md5");
                        }
                    }

                    OfflineWebLog.i(TAG, "configMd5:" + finalFileMd5
                            + " downloadFileMd5:" + downloadFileMd5
                            + "  path:" + path);

                    mResourceFlow.getReportParams().isBrokenDown(isBrokenDown);
                    mResourceFlow.getReportParams().downloadResult(true, finalDownloadUrl);
                    // The flow continues before the success entry is sent, so that entry is
                    // reported only after process() returns.
                    mResourceFlow.process();
                    OfflineWebMonitorUtils.reportLog("downloadSuccess",
                            new ReportLog("DownloadSuccess").appendProjectName(projectName)
                                    .appendUrl(finalDownloadUrl)
                                    .appendPath(destPath)
                                    .appendDuration(mResourceFlow.getReportParams().getDownloadTime())
                                    .appendLevel(2)
                    );
                }

                @Override
                public void fail(Throwable e) {
                    String error = OfflineStringUtils.getErrorString(e);

                    mResourceFlow.getReportParams().downloadResult(false, error);

                    OfflineWebMonitorUtils.reportLog("downloadFailed",
                            new ReportLog("DownloadFailure").appendProjectName(projectName)
                                    .appendMsg(error)
                                    .appendPath(destPath)
                                    .appendLevel(2)
                                    .appendDuration(mResourceFlow.getReportParams().getDownloadTime())
                    );
                    // Passes the original throwable on, after its text has been recorded in the
                    // report params and the monitor.
                    mResourceFlow.error(e);
                }
            });

        } catch (Exception e) {
            // Catches setup errors, such as a null package info failing at getUrl(); the flow is
            // failed before the message is logged.
            mResourceFlow.error(e);
            OfflineWebLog.e(TAG, e.getMessage());
        }
    }
}
