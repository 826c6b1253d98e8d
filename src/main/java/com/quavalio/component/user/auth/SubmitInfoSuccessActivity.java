/*
 * Shows the confirmation page after a company submits its details, reached through the ARouter
 * path in @Route. The title bar gets a customer-service button. When the page is finishing, it
 * posts a login event and a job-type event on RxBus and opens BottomNavigationActivity with 1.
 */
package com.quavalio.component.user.auth;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.ChooseJobTypeEvent;
import com.quavalio.company.lib.event.LoginEvent;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.main.BottomNavigationActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

/**
 * 企业提交资料成功页面
 */

@Route(name = "资料提交成功", path = "/user/main/auth/companySubmitSuccess")
public class SubmitInfoSuccessActivity extends BaseActivity {

    public static void launch() {
        BaseActivity.launchActivity("/user/main/auth/companySubmitSuccess");
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_submit_info_success;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View v) {
        setTitle("资料提交成功");
        // The right-hand title text opens online customer service through QUtils.
        setRightText("联系客服", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                QUtils.contactToQiYuOnline(SubmitInfoSuccessActivity.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only when the page is left: it also stops under the service page or in the background.
        if (isFinishing()) {
            // Both events are posted before the bottom navigation screen is launched, so any
            // subscribers see them first.
            RxBus.getInstance().post(new LoginEvent(true));
            RxBus.getInstance().post(new ChooseJobTypeEvent());
            BottomNavigationActivity.launch(1);
        }
    }
}
