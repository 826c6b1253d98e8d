/*
 * Answers Flutter's JobFlutterSubscriber messages by their "method" argument. Only showRuleDialog
 * is handled: it goes through the IJob service that ARouter finds and runs on the current
 * activity.
 */
package com.quavalio.company.lib.subscriber;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.arouter.Interface.IJob;
import com.quavalio.company.lib.base.ViewManager;

import java.util.Map;

import bridge.core.BridgeBinding;
import bridge.core.BridgeResult;
import bridge.core.route.MessageHandler;

/**
 * 职位模块提供给 Flutter 的能力（通过 IJob 服务）："method" 为 showRuleDialog 时弹出发布规则
 */
@BridgeBinding(targetName = "JobFlutterSubscriber")
public class JobFlutterSubscriber implements MessageHandler<Map<String, Object>> {

    @Override
    public void onCall(Map<String, Object> arguments, BridgeResult result) {
        Activity activity = ViewManager.getInstance().currentActivity();
        // With no activity or no arguments, Flutter gets no answer at all.
        if (activity == null || arguments == null) {
            return;
        }
        if ("showRuleDialog".equals(arguments.get("method"))) {
            IJob job = ARouter.getInstance().navigation(IJob.class);
            // When no IJob is registered, the dialog is skipped but Flutter still gets success.
            if (job != null) {
                job.showRuleDialog(activity);
            }
            if (result != null) {
                result.success(null);
            }
        } else if (result != null) {
            result.notImplemented();
        }
    }
}
