/*
 * Replaces a project's sub-packages only when none of its pages are in use. If a page is in use,
 * it marks the new files for later replacement, caches the config and ends the chain with an
 * error. Otherwise it runs ReplaceSubTask on a NewOffPkgInfo built from the update info.
 */
package com.obdatix.offline.flow.resource;

import com.obdatix.offline.OfflineWebManager;
import com.obdatix.offline.info.NewOffPkgInfo;
import com.obdatix.offline.info.OffPkgInfo;
import com.obdatix.offline.log.OfflineWebLog;
import com.obdatix.offline.resource.NewOffPkgManager;
import com.obdatix.offline.task.ReplaceSubTask;
import com.obdatix.offline.utils.ReplaceResUtils;

import java.util.List;

/*
    需要判断页面是否使用中，未使用可以直接替换
 */
public class ReplaceSubResFlow implements ResourceFlow.IFlow {
    public static final String TAG = "ReplaceResFlow";
    public final ResourceFlow mFlow;

    public ReplaceSubResFlow(ResourceFlow flow) {
        mFlow = flow;
    }

    @Override
    public void process() {
        // This is read before the try block, so a missing project here throws out of process
        // instead of reaching mFlow.error.
        String projectName = mFlow.getUpdateInfo().project.name;
        try {
            List<String> upgradePkgNameList = mFlow.getUpgradePkgNameList();
            if (OfflineWebManager.getInstance().getPageManager().isInUse(projectName)) {
                ReplaceResUtils.markNewOffFileVersionToReplace();
                NewOffPkgManager.getInstance().cacheNewOffConfig(mFlow.getUpdateInfo(),false);
                mFlow.error(new RuntimeException(projectName + "离线包使用中，未替换"));
                // Returning here leaves the cached config pending and skips both the replace and
                // mFlow.process.
                return;
            }
            if (upgradePkgNameList != null) {
                // 增量更新
                OfflineWebLog.d(TAG, projectName + "离线包进入替换流程，待替换分包个数：" + upgradePkgNameList.size());
            }
            NewOffPkgInfo offPkgInfo = OffPkgInfo.trans(mFlow.getUpdateInfo(), new NewOffPkgInfo());
            // A false result reports an error and ends the chain.
            if (new ReplaceSubTask(offPkgInfo).replace()) {
                mFlow.process();
            } else {
                mFlow.error(new RuntimeException(projectName + "离线包替换失败"));
            }
        } catch (Exception e) {
            mFlow.error(e);
        }
    }

}
