/*
 * Runs the flow step that puts a downloaded package into use for one project. With refresh mode 1
 * it swaps directories at once: cur becomes old, new becomes cur, and that project's pages are
 * reloaded. Otherwise ReplaceResUtils decides: if it replaced the files, the config is recorded as
 * current, and if not, the config is cached as pending. Either way control then passes back to
 * mFlow.process, and any exception goes to mFlow.error instead.
 */
package com.obdatix.offline.flow.resource;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.info.OfflineUpdateInfo;
import com.obdatix.offline.resource.CurOffPkgManager;
import com.obdatix.offline.resource.NewOffPkgManager;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.OfflineStringUtils;
import com.obdatix.offline.utils.ReplaceResUtils;

import java.io.File;

/*
通用done的替换流程
 */
public class ReplaceResFlow implements ResourceFlow.IFlow {
    public static final String TAG = "ReplaceResFlow";
    public final ResourceFlow mFlow;

    public ReplaceResFlow(ResourceFlow flow) {
        mFlow = flow;
    }

    @Override
    public void process() throws ResourceFlow.FlowException {
        try {
            OfflineUpdateInfo updateInfo = mFlow.getUpdateInfo();
            OfflineProjectInfo packageInfo = mFlow.getPackageInfo();
            String projectName = packageInfo.getProjectName();
            // The downloaded package is expected in a child directory named new under the project
            // directory.
            String newPkgPath = OfflineStringUtils.appendUnsafeString(OfflinePackageUtil.getBisDir(projectName), File.separator, "new");
            String bisRootDir = OfflinePackageUtil.getBisDir(projectName);
            if (packageInfo.isForceRefresh()) {
                // 立即刷新方案
                File curFile = new File(OfflineStringUtils.appendUnsafeString(bisRootDir, File.separator, "cur"));
                // An existing cur directory must be renamed to old first, so that the name cur is
                // free for the rename of new below.
                if (curFile.exists()) {
                    // 替换
                    OfflineFileUtils.rename(curFile, "old");
                }
                OfflineFileUtils.rename(new File(newPkgPath), "cur");
                OfflineWebManager.getInstance().getPageManager().reload(projectName);
            } else {
                if (ReplaceResUtils.replaceOrMark(projectName, new File(bisRootDir))) {
                    CurOffPkgManager.getInstance().replaceNewConfig(OffPkgInfo.trans(updateInfo));
                } else {
                    NewOffPkgManager.getInstance().cacheNewOffConfig(updateInfo,true);
                }
            }
            mFlow.process();
        } catch (Exception e) {
            mFlow.error(e);
        }
    }
}
