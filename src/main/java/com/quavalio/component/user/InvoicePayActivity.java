/*
 * Hosts the invoice-application payment screen in a generic container layout. initView sets the
 * title, creates InvoicePayFragment with this activity's intent extras as its arguments, and puts
 * it into the container. The remaining base-class hooks are empty, and no presenter is created at
 * this level.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;

/**
 * 发票申请(确认支付界面)
 */
@Route(path = "/user/center/invoice/apply/invoice_pay",name = "发票申请支付页")
public class InvoicePayActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_root;
    }

    @Override
    public void initView(View view) {
        setTitle("发票申请");
        Fragment fragment = new InvoicePayFragment();
        // These extras are the route parameters; the fragment passes its arguments on to its own
        // presenter.
        fragment.setArguments(getIntent().getExtras());
        // replace keeps a single fragment in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.core_fragment_container, fragment)
                .commit();
    }

    @Override
    public void initData(Bundle state) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Object createPresenter() {
        // Null because the fragment builds its own InvoicePayPresenter.
        return null;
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
