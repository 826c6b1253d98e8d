/*
 * Searches jobs by title as the user types. Each text change that leaves the field non-empty asks
 * the presenter for results for the whole current text, and the presenter answers through
 * showJobs, which shows either the result list or an empty-state message naming the keyword.
 * Clearing the text hides both the list and the message and the clear button.
 */
package com.quavalio.company.jobs.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.SearchJobAdapter;
import com.quavalio.company.jobs.contract.JobSearchContract;
import com.quavalio.company.jobs.presenter.JobSearchPresenter;
import com.quavalio.company.lib.activity.AbsBackActivity;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.utils.SpanTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jobs/searchjobs")
public class JobSearchActivity extends AbsBackActivity<JobSearchContract.Presenter> implements JobSearchContract.View {


    public SearchJobAdapter mAdapter;
    public RecyclerView     mRvJobs;
    public TextView         mTvEmpty;
    public EditText         mEtKeyword;
    public ImageView        mIvClear;
    public ImageView        mIvBack;
    /**
     * Initial list handed to SearchJobAdapter; later results reach the adapter through setData.
     */
    public List<JobsDetailEntity> mJobsDetailEntities = new ArrayList<JobsDetailEntity>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created with this view before the layout and watcher exist.
        new JobSearchPresenter(this);
        setContentView(R.layout.lib_common_search_activity);

        mRvJobs = findViewById(R.id.rv_result);
        mTvEmpty = findViewById(R.id.tv_show_empty);
        mEtKeyword = findViewById(R.id.et_search_keyword);
        mIvClear = findViewById(R.id.iv_cleard);
        mIvBack = findViewById(R.id.iv_back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvJobs.setLayoutManager(linearLayoutManager);
        mAdapter = new SearchJobAdapter(mJobsDetailEntities);
        mRvJobs.setAdapter(mAdapter);
        initEditText();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                finish();
            }
        });

    }

    private void initEditText() {
        mIvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Setting empty text runs the watcher's empty branch, which hides the list,
                // message and clear button.
                mEtKeyword.setText("");
            }
        });
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Searches on every keystroke with the full current text, not just the changed
                // part.
                if (!mEtKeyword.getText().toString().isEmpty()) {
                    presenter.getSearchData(mEtKeyword.getText().toString());
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mRvJobs.setVisibility(View.GONE);
                    mTvEmpty.setVisibility(View.GONE);
                    mIvClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void showJobs(List<JobsDetailEntity> jobsDetailEntities) {
        if (jobsDetailEntities != null && jobsDetailEntities.size() > 0) {
            mRvJobs.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            mJobsDetailEntities=jobsDetailEntities;
            // The adapter gets the keyword along with the results.
            mAdapter.setData(jobsDetailEntities, mEtKeyword.getText().toString());
        } else {

            mRvJobs.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            // The tip is a fixed seven-character prefix, the keyword, then a four-character
            // suffix, so the span bounds 7 and length minus 4 mark the keyword; e.g. keyword "abc"
            // gives length 14 and bounds 7 to 10.
            String emptyTips = "未找到标题含“" + mEtKeyword.getText().toString() + "”的职位";
            mTvEmpty.setText(SpanTextUtils.setSpan(emptyTips, 7, emptyTips.length() - 4, Color.parseColor("#1ECDB9")));
        }
    }
}
