/*
 * Decides whether a newer offline package must be fetched. An empty project name fails the flow,
 * and a remote version not above the stored local one marks the flow done. Otherwise the flow
 * continues, first disabling the local package when the update is forced.
 */
package com.obdatix.offline.resource;

import android.text.TextUtils;

import com.obdatix.offline.info.OfflineProjectInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.utils.OfflinePackageUtil;

public class FetchPackageFlow implements ResourceFlow.IFlow {
    public static final String TAG = "FetchPackageFlow";
    public final ResourceFlow mResourceFlow;

    public FetchPackageFlow(ResourceFlow resourceFlow) {
        this.mResourceFlow = resourceFlow;
    }

    @Override
    public void process() throws ResourceFlow.FlowException {
        try {
            OfflineProjectInfo info = mResourceFlow.getPackageInfo();
            String projectName = info.getProjectName();
            if (TextUtils.isEmpty(projectName)) {
                mResourceFlow.error(new IllegalStateException("FetchPackageFlow  projectName is null "));
                return;
            }

            int localVersion = OfflinePackageUtil.getCurOffVersion(projectName);
            // Example: remote 5 with local 5 stops here; remote 6 goes on.
            if (info.projectInfo.version <= localVersion) {
                OfflineWebLog.d(TAG, "当前已经是最新离线包 localVersion:" + localVersion);
                mResourceFlow.setDone();
                return;
            }

            if (info.isForceUpdate()) {
                OfflineWebLog.i(TAG, projectName + "新版本需要强更，本地离线包禁用");
                OfflinePackageUtil.setOffProjectEnable(projectName, false);
            }

        } catch (Exception e) {
            // Exceptions are only logged; the flow still continues below.
            OfflineWebLog.e(TAG, e.getMessage());
        }

        mResourceFlow.process();
    }


}
