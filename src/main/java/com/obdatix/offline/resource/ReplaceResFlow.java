/*
 * Installs a downloaded package that sits in the project's "new" directory. A force refresh swaps
 * it in at once by renaming directories, reloading the project's pages and storing the new
 * version. Otherwise ReplaceResUtils.replaceOrMark handles it, and when that returns true, the
 * matching project entry in the remote config is passed to refreshConfig. Either way the flow then
 * continues, and any exception fails it.
 */
package com.obdatix.offline.resource;

import com.obdatix.offline.OfflinePkgManager;
import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.OfflineConfigResp;
import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.utils.OfflineFileUtils;
import com.obdatix.offline.utils.OfflinePackageUtil;
import com.obdatix.offline.utils.OfflineStringUtils;
import com.obdatix.offline.utils.ReplaceResUtils;

import java.io.File;

public class ReplaceResFlow implements ResourceFlow.IFlow {
    public static final String TAG = "ReplaceResFlow";
    public final ResourceFlow mFlow;

    public ReplaceResFlow(ResourceFlow flow) {
        mFlow = flow;
    }

    @Override
    public void process() throws ResourceFlow.FlowException {
        try {
            OfflineProjectInfo info = mFlow.getPackageInfo();
            String projectName = info.getProjectName();

            String bisDirPath = OfflineStringUtils.appendUnsafeString(OfflinePackageUtil.getBisDir(projectName), File.separator, "new");
            String bisDirPath2 = OfflinePackageUtil.getBisDir(projectName);
            int remoteVersion = info.getVersion();

            if (info.isForceRefresh()) {
                // The current directory is renamed to "old" first, so the name "cur" is free
                // before "new" is renamed to it.
                File file = new File(OfflineStringUtils.appendUnsafeString(bisDirPath2, File.separator, "cur"));
                if (file.exists()) {
                    OfflineFileUtils.rename(file, "old");
                }
                OfflineFileUtils.rename(new File(bisDirPath), "cur");
                OfflineWebManager.getInstance().getPageManager().reload(projectName);
                // The version is stored only after the swap and reload, so an exception earlier
                // leaves the previous version recorded.
                OfflinePackageUtil.setCurOffVersion(projectName, remoteVersion);
            } else {
                boolean isHave = ReplaceResUtils.replaceOrMark(projectName, new File(bisDirPath2), remoteVersion);
                if (isHave) {
                    OfflineConfigResp config = OfflinePkgManager.getRemoteConfig();
                    if (config != null && config.offlineProjects != null) {
                        // Entries are matched by project name, and only the first match is
                        // refreshed.
                        for (OfflineProjectInfo info1 : config.offlineProjects) {
                            if (projectName.equals(info1.getProjectName())) {
                                ReplaceResUtils.refreshConfig(config, info1);
                                break;
                            }
                        }
                    }
                }
            }

            mFlow.process();
        } catch (Exception e) {
            mFlow.error(e);
        }
    }
}
