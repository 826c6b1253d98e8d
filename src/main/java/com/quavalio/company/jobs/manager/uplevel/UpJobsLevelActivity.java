/*
 * Shows a screen explaining how to raise a job posting's ranking, with a back arrow and one
 * tappable line of text. No presenter is used; initView looks up the views and points both click
 * listeners at this activity. onClick then tells the two views apart by identity, closing the
 * screen for the back arrow and opening the quick-recruit introduction with type 1 for the text
 * line.
 */
package com.quavalio.company.jobs.manager.uplevel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.fastentry.SpeedRecruitIntrosActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.utils.QUtils;

import tracking.click.ClickTracker;

/**
 * des:提升排序
 */
@Route(path = "/jobs/upLevel")
public class UpJobsLevelActivity extends BaseActivity<QBasePresenter>  {

    public ImageView ivBack;
    public TextView  tvToShow;

    @Override
    public QBasePresenter createPresenter() {
        // No presenter is created, so this screen makes no requests of its own; the layout and the
        // click handling below are all it does.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_up_jobs_level;
    }

    @Override
    public void initView(View statusView) {
        TextView titleView = (TextView) findViewById(R.id.tv_base_title);
        ivBack = (ImageView) findViewById(R.id.iv_base_title_back);
        tvToShow = (TextView) findViewById(R.id.tv_to_show);

        titleView.setText("提升职位排序");
        // Both listeners are this activity, so onClick must compare the clicked view against the
        // stored fields to know which one fired.
        ivBack.setOnClickListener(this);
        tvToShow.setOnClickListener(this);
        // QUtils.setFontType gets the text, the standard green colour and the numbers 4 and 10,
        // and applies them to the same tvToShow that opens the introduction.
        QUtils.setFontType("3、使用【优先展示】套餐，增加职位排序权重",
                ContextCompat.getColor(mContext,R.color.greenStandard),4,10,tvToShow);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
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

    @Override
    public void onClick(View v) {
        // The click is tracked and passed to the base class first, for every view, before the
        // branches below run.
        ClickTracker.onClick(v);
        super.onClick(v);
        if(v == ivBack){
            finish();
        } else  if(v == tvToShow){
            SpeedRecruitIntrosActivity.launchByType(1);
        }
    }
}
