/*
 * An ARouter screen registered at "/pay/center" that only inflates pay_activity_main and leaves
 * every BaseActivity hook empty.
 */
package com.quavalio.company.pay;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;

/**
 * 付款中心Activity
 *
 */
@Route(path = "/pay/center", name = "支付中心")
public class PayMainActivity extends BaseActivity {


    public static void launch() {
        launchActivity("/pay/center");
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_activity_main;
    }

    @Override
    public void initView(View container) {

    }

    @Override
    public void initData(Bundle extraData) {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }

}
