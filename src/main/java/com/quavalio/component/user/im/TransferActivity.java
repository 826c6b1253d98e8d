/*
 * Opens the /main/loading route through ARouter as soon as it is created and then closes itself,
 * so its layout id of 0 and its empty hooks never come into play.
 */
package com.quavalio.component.user.im;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;

public class TransferActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(View bindView) {

    }

    @Override
    public void initData(Bundle bundle) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The loading screen is requested first, then finish runs within onCreate, so this
        // activity is never shown.
        ARouter.getInstance().build("/main/loading").navigation();
        finish();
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
