/*
 * Shows the account and security menu with two entries, change person in charge and change
 * password. The change-in-charge entry stays visible only when the cached auth key is "3". It is
 * started for a result, and a success there makes this screen also return RESULT_OK and close.
 * Clicks come through the activity itself as listener and are routed by view id in onClick.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.UserCacheUtils;

import tracking.click.ClickTracker;

@Route(path = "/user/center/setting/account", name = "账号与安全")
public class UserAccountSecurityActivity extends BaseActivity {

    public TextView tvUserAccountChangeInCharge;
    public TextView tvUserAccountChangePsw;


    /**
     * Opens this screen through its router path instead of an explicit Intent.
     */
    public static void launch() {
        BaseActivity.launchActivity("/user/center/setting/account");
    }


    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_account_security;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Both views must already have been assigned by initView, otherwise these calls fail with
        // a NullPointerException.
        tvUserAccountChangeInCharge.setOnClickListener(this);
        tvUserAccountChangePsw.setOnClickListener(this);
    }


    @Override
    public void initView(View view) {
        setTitle("账号与安全");
        tvUserAccountChangeInCharge = (TextView) findViewById(R.id.tv_user_account_change_in_charge);
        tvUserAccountChangePsw = (TextView) findViewById(R.id.tv_user_account_change_psw);
        //authKey 不为 "3" 时隐藏更换负责人入口
        String authKey = UserCacheUtils.getInstance(mContext).getAuthKey();
        // A null or any other auth key hides the entry; View.GONE also removes its space from the
        // layout.
        if (!"3".equals(authKey)) {
            tvUserAccountChangeInCharge.setVisibility(View.GONE);
        }
    }


    /**
     * 更换负责人成功后，返回成功结果并关闭页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any request are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 105 matches the request code used when starting UserChangeChargerActivity; its
            // RESULT_OK is passed up and this screen closes as well.
            case 105:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_user_account_change_in_charge) {
            Intent mIntent = new Intent(mContext, UserChangeChargerActivity.class);
            // The charger screen is opened with an explicit Intent rather than the router so that
            // startActivityForResult can receive its result.
            startActivityForResult(mIntent, 105);
        } else if (id == R.id.tv_user_account_change_psw) {
            UserChangePasswordActivity.launch();
        }
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
}
