/*
 * Shows the publish center. Its two buttons both open the /jobs/publish_job route with an int
 * extra "offLine": 1 for the offline button and 0 for the online one. Each click is passed to the
 * tracking helpers before it is handled.
 */
package com.quavalio.company.jobs.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * 描述：发布中心
 */
@Route(name = "发布中心", path = "/publish/center")
public class PublishMainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Both buttons are found in initView, and this activity is their click listener.
     */
    public Button btnLineon;
    public Button btnLineoff;

    /**
     * 启动发布中心
     */
    public static void launch(){
        // Uses the same path as this class's @Route, so a caller can open the screen without
        // holding an instance.
        BaseActivity.launchActivity("/publish/center");
    }

    @Override
    public int getLayoutId() {
        return R.layout.publish_activity_publish_main;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void initView(View view) {
        btnLineon = (Button)findViewById(R.id.btn_publish_lineon);
        btnLineoff = (Button)findViewById(R.id.btn_publish_lineoff);
        btnLineon.setOnClickListener(this);
        btnLineoff.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        // Clicks on any other view are tracked but open nothing.
        if (v.getId()==R.id.btn_publish_lineoff){
            Bundle mBundle=new Bundle();
            mBundle.putInt("offLine",1);
            launchActivity("/jobs/publish_job",mBundle);
        }else if (v.getId()==R.id.btn_publish_lineon){
            Bundle mBundle=new Bundle();
            mBundle.putInt("offLine",0);
            launchActivity("/jobs/publish_job",mBundle);
        }
    }

    @Override
    public void clickErrorRefresh() {

    }
    @Override
    public Object createPresenter() {
        // No presenter is used; the screen only routes clicks.
        return null;
    }
}
