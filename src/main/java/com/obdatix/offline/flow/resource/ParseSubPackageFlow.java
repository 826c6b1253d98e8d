/*
 * Unzips the sub-package archives that DownloadSubFlow recorded with setUpgradePkgNameList into
 * the project's unzip folder. For each module it deletes the previous unzipped copy first and the
 * archive once it has been unpacked. The step ends with process() when every module unzips, and
 * with error() otherwise.
 */
package com.obdatix.offline.flow.resource;

import com.obdatix.offline.info.OfflineModuleInfo;
import com.obdatix.offline.info.ReportLog;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 解压下载的子包
 */
public class ParseSubPackageFlow implements ResourceFlow.IFlow {
    public static final String TAG = "ParseSubPackageFlow";

    public final ResourceFlow mResourceFlow;


    public ParseSubPackageFlow(ResourceFlow resourceFlow) {
        mResourceFlow = resourceFlow;
    }

    @Override
    public void process() throws ResourceFlow.FlowException {
        List<OfflineModuleInfo> needUpgradeList = mResourceFlow.getUpgradePkgNameList();
        String projectName = mResourceFlow.getPackageInfo().name;

        // A list that was never set or holds nothing means there is nothing to replace, so the
        // flow simply moves on.
        if (needUpgradeList == null || needUpgradeList.isEmpty()) {
            OfflineWebLog.i(TAG, projectName + "没有要解压替换的分包");
            mResourceFlow.process();
            return;
        }

        OfflineWebLog.i(TAG, projectName + "离线包进入解压流程，待解压分包个数：" + needUpgradeList.size());

        if (needUpgradeList.isEmpty()) {
            return;
        }

        File file;
        boolean unzipSuccess = true;
        // This folder prefix is joined directly to each unzip file name with no separator added,
        // and is also the unzip target.
        String path = OfflinePackageUtil.getSubPkgUnzipPath(projectName);

        mResourceFlow.getReportParams().unZipStart();

        for (OfflineModuleInfo moduleInfo : needUpgradeList) {
            file = OfflinePackageUtil.getSubPkgDownloadFile(projectName, moduleInfo.getDownloadFileName());
            //压缩包不存在，依然也不进入替换流程
            if (!file.exists()) {
                unzipSuccess = false;
                mResourceFlow.error(new RuntimeException(moduleInfo.getDownloadFileName() + "分包不存在，所有已下载的分包都不解压替换"));
                OfflineWebLog.report(new ReportLog("UnzipFailure").appendProjectName(projectName)
                        .appendMsg(moduleInfo.getDownloadFileName() + "分包不存在，所有已下载的分包都不解压替换")
                        .appendPath(file.getAbsolutePath()).appendUrl(mResourceFlow.getPackageInfo().getUrl())
                        .appendLevel(0));
                mResourceFlow.getReportParams().unZipEnd(false, "离线包分包解压失败");
                return;
            }

            //解压前需要删除原有的分包文件
            File file1 = new File(path + moduleInfo.getUnzipFileName());
            if (file1.exists()) {
                OfflineFileUtils.deleteFile(file1);
                OfflineWebLog.i(TAG, "删除已下载解压的分包" + moduleInfo.getUnzipFileName());
            }

            try {
                OfflineFileUtils.unzipFile(file.getAbsolutePath(), path);
                //解压成功后需要删除压缩包
                boolean delete = OfflineFileUtils.deleteFile(file);
                OfflineWebLog.report(new ReportLog("UnzipSuccess").appendProjectName(projectName)
                        .appendDuration(mResourceFlow.getReportParams().getUnzipTime()).appendUrl(mResourceFlow.getPackageInfo().getUrl())
                        .appendMsg(moduleInfo.name + "分包解压成功，删除压缩包：" + delete)
                        .appendLevel(2));
            } catch (IOException e) {
                unzipSuccess = false;
                OfflineWebLog.report(new ReportLog("UnzipFailure").appendProjectName(projectName)
                        .appendMsg(moduleInfo.name + "分包解压失败：" + e.getMessage())
                        .appendPath(file.getAbsolutePath()).appendUrl(mResourceFlow.getPackageInfo().getUrl())
                        .appendLevel(0));
                // The first unzip failure stops the loop; the remaining modules are left
                // untouched, and the failure is reported after the loop.
                break;
            }
        }

        // Only reached when no archive was missing, so the outcome depends only on the unzip
        // results.
        if (unzipSuccess) {
            mResourceFlow.getReportParams().unZipEnd(true, "");
            mResourceFlow.process();
        } else {
            mResourceFlow.getReportParams().unZipEnd(false, "离线包分包解压失败");
            mResourceFlow.error(new RuntimeException(projectName + "离线包分包解压失败"));
        }
    }
}
