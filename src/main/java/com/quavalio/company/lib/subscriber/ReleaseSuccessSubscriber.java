/*
 * Handles the "releaseJob_success" bridge message by reading an optional "toast" map and, when it
 * has entries, showing a reward dialog through the IJob provider looked up with ARouter. It never
 * replies through bridgeResult.
 */
package com.quavalio.company.lib.subscriber;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.arouter.Interface.IJob;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

import java.util.Map;

@BridgeBinding(targetName = "releaseJob_success")
public class ReleaseSuccessSubscriber implements MessageHandler<Map<String, Object>> {
    public Context mContext;

    @Override
    public void onCall(Map<String, Object> stringObjectMap, BridgeResult bridgeResult) {
        Map<String, Object> toast = (Map<String, Object>) stringObjectMap.get("toast");
        IJob iJob = (IJob) ARouter.getInstance().build("/jobs/jobsProvider").navigation();
        // All five keys btn, iamge, prompt, title and firstPublish must be present, since a
        // missing one throws at toString; Boolean.valueOf gives true only for the text "true",
        // ignoring case.
        if (toast != null && toast.size() > 0) {
            iJob.showRewardDialog(mContext, toast.get("btn").toString(), toast.get("iamge").toString(), toast.get("prompt").toString(), toast.get("title").toString(), Boolean.valueOf(toast.get("firstPublish").toString()));
        }
    }
}
