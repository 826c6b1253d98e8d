/*
 * Job-archive screen that reads a job id, title, tab index and display type from its launch
 * extras, shows the title in its own header, and hosts one ResumeOneJobArchiveFragment built from
 * those values. The header's back icon closes the screen, and the search icon opens
 * ResumeSearchActivity for the same job. lanuch is the helper that opens this screen through
 * ARouter with a job preset.
 */
package com.quavalio.company.resume.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.fragment.ResumeOneJobArchiveFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description 简历中心
 */
@Route(name = "简历", path = "/resume/center")
public class ResumeMainActivity extends BaseActivity {
    public int index = 0;
    public int showType = 0;
    public Long partJobId;
    public String partJobTitle;

    /**
     * Opens this screen for one job with index 2 and showType 1; onCreate passes these values
     * straight to the fragment.
     */
    public static void lanuch(long jobId, String jobName) {
        Bundle bundle = new Bundle();
        bundle.putLong("partJobId", jobId);
        bundle.putString("partJobTitle", jobName);
        bundle.putInt("index", 2);
        bundle.putInt("showType", 1);
        ARouter.getInstance()
                .build("/resume/center")
                .with(bundle).navigation();
    }

    /**
     * The BaseActivity hooks below are empty or return null or 0; all setup runs in onCreate
     * instead.
     */
    @Override
    public void initView(View view) {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resume_activity_archive);
        if (getIntent() != null) {
            Bundle parseData = getIntent().getExtras();
            // Bundle.getLong returns 0 when the key is missing or was stored as an int, so a zero
            // triggers a second read as int: an extra put as int 37 gives 0 here and then 37
            // below. With no extras partJobId is null.
            partJobId = parseData != null ? parseData.getLong("partJobId") : null;
            if (partJobId != null && partJobId == 0) {
                partJobId = parseData != null ? new Long(parseData.getInt("partJobId")) : null;
            }
            partJobTitle = parseData != null ? parseData.getString("partJobTitle") : null;
            // Missing keys read as 0, so without extras the fragment gets index 0 and showType 0.
            index = parseData != null ? parseData.getInt("index") : 0;
            showType = parseData != null ? parseData.getInt("showType") : 0;
        }

        ImageView ivBackIcon = findViewById(R.id.iv_back_icon);
        ImageView ivSearchIcon = findViewById(R.id.iv_search_icon);
        TextView tvJobTitle = findViewById(R.id.tv_job_title);
        ivBackIcon.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            finish();
        });
        ivSearchIcon.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            // partJobId may be null here when the activity was started without extras.
            ResumeSearchActivity.launch(partJobId);
        });
        if (!TextUtils.isEmpty(partJobTitle)) {
            tvJobTitle.setText(partJobTitle);
        }
        // A new fragment is built on every creation, but it is attached only in the branch below.
        ResumeOneJobArchiveFragment oldResumeFragment = ResumeOneJobArchiveFragment.newInstance(index, partJobId, showType, partJobTitle);

        FragmentManager fm = getSupportFragmentManager();
        if (savedInstanceState == null) {
            FragmentTransaction transaction = fm.beginTransaction();
            // The fragment is added only on first creation; a recreated activity keeps the restored one.
            transaction.add(R.id.container, oldResumeFragment);
            transaction.show(oldResumeFragment);
            transaction.commit();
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
