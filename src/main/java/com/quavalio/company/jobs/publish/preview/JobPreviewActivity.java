/*
 * Shows a read-only preview of a job being published, built entirely from the extras of the
 * launching intent. initView looks up the views and sets up a horizontal photo list, and initData
 * must run after it because it writes each extra straight into those views. Fields that always
 * exist, such as title, salary and date, are set unconditionally. Commission, benefits, interview
 * details, sex, height and health-certificate requirements are revealed only when their values are
 * present. The back arrow is the only interactive control and closes the screen.
 */
package com.quavalio.company.jobs.publish.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.publish.adapter.JobPhotoAdapter;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.PhotoBean;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;

import tracking.click.ClickTracker;

import java.util.ArrayList;

/**
 * ARouter navigation to this path opens the preview, and the caller is expected to supply the
 * extras whose keys are read in initData.
 */
@Route(path = "/com/quavalio/company/jobs/publish/preview")
public class JobPreviewActivity extends BaseActivity {

    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvJobTitle;
    public TextView tvDesc;
    public TextView tvSalary;
    public TextView tvSalaryUnit;
    public TextView tvDate;
    public TextView tvOtherSalary;
    public TextView tvBonus;
    public TextView tvWelfare;
    public TextView tvLocation;
    public TextView tvRequire;
    public TextView tvHealth;
    public TextView tvHeight;
    public TextView tvSex;
    public TextView tvInterViewTime;
    public TextView tvInterViewLocation;
    public LinearLayout layOther;
    /**
     * PhotoRecyclerView
     */
    public RecyclerView mRvPhoto;
    public String mJobTitle;
    public String mJobType;
    public String mJobLocation;
    public String mJobDate, mJobTime;
    public String mJobSalary;
    public String mJobSalaryUnit;
    public String mJobRequire;
    public ArrayList<PhotoBean> mJobPhotoData;
    public JobPhotoAdapter mAdapter;
    public String mClearingForm;
    public String mJobCount;
    public String mBonus;
    public String mWelfare;
    /**
     * 是否选中性别
     */
    public int mSelecctedMale = 0;
    public String mInterViewTime;
    public String mInterViewLocation;
    /**
     * Together with the two height strings below, these gate the health and height rows of the
     * other-requirements block.
     */
    public boolean healthRequire;
    public boolean heightRequire;
    public String mMaxHeight;
    public String mMinHeight;

    @Override
    public int getLayoutId() {
        return R.layout.publish_activity_job_preview;
    }

    @Override
    public void initView(View mLayoutView) {
        ivBack = findViewById(R.id.iv_base_title_back);
        tvTitle = findViewById(R.id.tv_base_title);
        tvJobTitle = findViewById(R.id.tv_job_preview_title);
        tvDesc = findViewById(R.id.tv_job_preview_desc);
        tvSalary = findViewById(R.id.tv_job_preview_salary);
        tvSalaryUnit = findViewById(R.id.tv_job_preview_salary_unit);
        tvDate = findViewById(R.id.tv_job_preview_date);
        tvOtherSalary = findViewById(R.id.tv_job_preview_other_salary);
        tvBonus = findViewById(R.id.tv_job_preview_bonus);
        tvWelfare = findViewById(R.id.tv_job_preview_welfare);
        tvLocation = findViewById(R.id.tv_job_preview_location);
        tvRequire = findViewById(R.id.tv_job_preview_require);
        mRvPhoto = findViewById(R.id.rv_job_preview_picture);
        layOther = findViewById(R.id.lay_job_preview_other_require);
        tvInterViewLocation = findViewById(R.id.tv_job_preview_other_interview_location);
        tvInterViewTime = findViewById(R.id.tv_job_preview_other_interview_time);
        tvHealth = findViewById(R.id.tv_job_preview_other_health);
        tvHeight = findViewById(R.id.tv_job_preview_other_height);
        tvSex = findViewById(R.id.tv_job_preview_other_sex);
        // Horizontal orientation makes the photos scroll sideways in one row.
        mRvPhoto.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        tvTitle.setText("预览");
        // The activity itself is the listener, so taps arrive in onClick below, which closes the
        // screen for this view.
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When the intent has no extras, every field keeps its default (null strings, 0, false),
        // and the views below are filled from those defaults.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            mJobTitle = intent.getString("JOB_TITLE");
            mJobType = intent.getString("JOB_TYPE");
            mJobLocation = intent.getString("JOB_LOCATION");
            mJobDate = intent.getString("JOB_DATE");
            mJobTime = intent.getString("JOB_TIME");
            mJobSalary = intent.getString("JOB_SALARY");
            mJobSalaryUnit = intent.getString("JOB_SALARY_UNIT");
            mJobRequire = intent.getString("JOB_REQUIRE");
            mJobPhotoData = intent.getParcelableArrayList("JOB_PHOTO_BEAN");
            mClearingForm = intent.getString("JOB_CLEARING_FORM");
            mJobCount = intent.getString("JOB_COUNT");
            mBonus = intent.getString("JOB_BONUS");
            mWelfare = intent.getString("JOB_WELFARE");
            mSelecctedMale = intent.getInt("JOB_SEXEDMLAE", 0);
            // Passing "" as the default gives a missing or null extra the value "", so the
            // checkEmpty tests below treat it as absent.
            mInterViewTime = intent.getString("JOB_INTERVIEW_TIME", "");
            mInterViewLocation = intent.getString("JOB_INTERVIEW_LOCATION", "");
            healthRequire = intent.getBoolean("JOB_HEALTH", false);
            heightRequire = intent.getBoolean("JOB_HEIGHT", false);
            mMaxHeight = intent.getString("JOB_HEIGHT_MAX", "");
            mMinHeight = intent.getString("JOB_HEIGHT_MIN", "");
        }
        tvJobTitle.setText(mJobTitle);
        // The three values are joined with " | ", so type "A", count "5" and form "B" read "A | 5
        // | B".
        tvDesc.setText(mJobType + " | " + mJobCount + " | " + mClearingForm);
        tvSalary.setText(mJobSalary);
        // The unit gets a currency-per prefix: unit "天" becomes "元／天".
        tvSalaryUnit.setText("元／" + mJobSalaryUnit);
        tvDate.setText(mJobDate + "\n" + mJobTime);
        tvLocation.setText(mJobLocation);
        tvRequire.setText(mJobRequire);
        mAdapter = new JobPhotoAdapter(mJobPhotoData);
        mRvPhoto.setAdapter(mAdapter);
        // The extra-pay header is hidden only when both commission and benefits are empty.
        // Otherwise it is shown, and each of the two lines appears only if its own value is
        // non-empty.
        if (QUtils.checkEmpty(mBonus) && QUtils.checkEmpty(mWelfare)) {
            tvOtherSalary.setVisibility(View.GONE);
        } else {
            tvOtherSalary.setVisibility(View.VISIBLE);
            if (!QUtils.checkEmpty(mBonus)) {
                tvBonus.setText("提成：" + mBonus);
                tvBonus.setVisibility(View.VISIBLE);
            }
            if (!QUtils.checkEmpty(mWelfare)) {
                tvWelfare.setText("福利：" + mWelfare);
                tvWelfare.setVisibility(View.VISIBLE);
            }
        }

        // Each optional requirement below makes the shared layOther container visible as well as
        // its own row. Nothing here hides layOther, so if no requirement applies it keeps whatever
        // visibility the layout gives it.
        if (!QUtils.checkEmpty(mInterViewTime)) {
            tvInterViewTime.setText("线下面试时间：" + mInterViewTime);
            layOther.setVisibility(View.VISIBLE);
            tvInterViewTime.setVisibility(View.VISIBLE);
        }
        if (!QUtils.checkEmpty(mInterViewLocation)) {
            tvInterViewLocation.setText("线下面试地点：" + mInterViewLocation);
            layOther.setVisibility(View.VISIBLE);
            tvInterViewLocation.setVisibility(View.VISIBLE);
        }

        // Two separate checks rather than else-if, but 1 and 2 exclude each other, so at most one
        // sex line is written.
        if (mSelecctedMale == 1) {
            tvSex.setText("性别要求：仅限男生");
            layOther.setVisibility(View.VISIBLE);
            tvSex.setVisibility(View.VISIBLE);
        }
        if (mSelecctedMale == 2) {
            tvSex.setText("性别要求：仅限女生");
            layOther.setVisibility(View.VISIBLE);
            tvSex.setVisibility(View.VISIBLE);
        }

        if (heightRequire) {
            // Min and max are joined with a dash: min "160" and max "180" give "身高要求：160-180".
            tvHeight.setText("身高要求：" + StringUtils.getNotNull(mMinHeight) + "-" + StringUtils.getNotNull(mMaxHeight));
            layOther.setVisibility(View.VISIBLE);
            tvHeight.setVisibility(View.VISIBLE);
        }

        if (healthRequire) {
            tvHealth.setText("健康证：需要");
            layOther.setVisibility(View.VISIBLE);
            tvHealth.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker first, then handed to the base class, and only then
        // is the back arrow handled.
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == ivBack) {
            finish();
        }
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
}
