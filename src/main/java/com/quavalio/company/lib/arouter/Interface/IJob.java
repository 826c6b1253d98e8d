package com.quavalio.company.lib.arouter.Interface;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavalio.company.lib.event.PublishGiftEntity;

import bridge.core.BridgeResult;

/**
 * Job module services other modules reach through ARouter ("/jobs/jobsProvider").
 */
public interface IJob extends IProvider {

    /**
     * Shows the welfare picker for the job template json; the chosen tags go back through
     * callBackFunction.
     */
    void showWelfareSelectPopupWindow(Context mContext, String jsonObject, BridgeResult callBackFunction);

    void showRuleDialog(Context mContext);

    void showRewardDialog(Context context, String pagePositionId, String buttonType, String subTitle, String title, Boolean hideCancelButton);

    void showPublishGift(FragmentActivity context, PublishGiftEntity pPublishGiftEntity);
}
