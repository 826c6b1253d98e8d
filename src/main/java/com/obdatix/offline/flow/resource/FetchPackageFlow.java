/*
 * Stops the flow with an error when the package info has an empty project name; otherwise it
 * passes control on to the next step.
 */
package com.obdatix.offline.flow.resource;

import android.text.TextUtils;

import com.obdatix.offline.log.OfflineWebLog;

/**
 * 检查当前离线包配置的projectName是否存在。
 */
public class FetchPackageFlow implements ResourceFlow.IFlow {
    public static final String TAG = "FetchPackageFlow";

    public final ResourceFlow mResourceFlow;


    public FetchPackageFlow(ResourceFlow resourceFlow) {
        mResourceFlow = resourceFlow;
    }

    @Override
    public void process() throws ResourceFlow.FlowException {

        // Any exception thrown by the check is only logged, and the flow then continues to
        // process().
        try {
            //判断当前的packageinfo对应到projectName是否存在
            if (TextUtils.isEmpty(mResourceFlow.getPackageInfo().getProjectName())) {
                mResourceFlow.error(new IllegalStateException("FetchPackageFlow  projectName is null "));
                return;
            }
        } catch (Exception e) {
            OfflineWebLog.e(TAG, e.getMessage());
        }


        mResourceFlow.process();
    }
}
