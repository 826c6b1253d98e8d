/*
 * onCreateView inflates the step's layout once and binds its three job-type rows, each to one of
 * ReleaseJobStep1Fragment's type constants. A tap on a row hands that constant to
 * releaseJobCallBack.onNext.
 */
package com.quavalio.company.jobs.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.interfaces.IReleaseJobCallBack;
import com.quavalio.company.lib.base.BaseSimpleFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

/**
 * Step 0 of JobPublishActivity: choose how the job is held (part-time, full-time, internship).
 * The chosen job type goes to the callback as an Integer.
 */
public class ReleaseJobStep0Fragment extends BaseSimpleFragment {
    /**
     * Set through setReleaseJobCallBack; while it is null, taps are still tracked but lead
     * nowhere.
     */
    public IReleaseJobCallBack releaseJobCallBack;
    public View contentView;

    public void setReleaseJobCallBack(IReleaseJobCallBack releaseJobCallBack) {
        this.releaseJobCallBack = releaseJobCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in contentView and returned again when the view is created
        // again, so the rows are bound only once.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.jobs_frag_publish_step0, container, false);
            bind(contentView.findViewById(R.id.vParttimeJob), ReleaseJobStep1Fragment.PUBLISH_JOB_TYPE_PARTTIME);
            bind(contentView.findViewById(R.id.vFulltimeJob), ReleaseJobStep1Fragment.PUBLISH_JOB_TYPE_FULLTIME);
            bind(contentView.findViewById(R.id.vInternship), ReleaseJobStep1Fragment.PUBLISH_JOB_TYPE_INTERNSHIP);
        }
        return contentView;
    }

    private void bind(View view, final int jobType) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both trackers record the click before the callback runs, so a click is counted
                // even when no callback is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (releaseJobCallBack != null) {
                    releaseJobCallBack.onNext(jobType);
                }
            }
        });
    }
}
