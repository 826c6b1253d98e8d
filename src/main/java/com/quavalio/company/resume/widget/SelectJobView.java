/*
 * Shows a panel that lists jobs and remembers the chosen one by its part-job id, so a later
 * setData can pick the same job again even if the list changes order. Tapping a row records the
 * id, marks the row, notifies the JobSelectlistener with isClick true and closes the panel.
 * setData restores the selection and notifies with isClick false. show and hide switch the
 * visibility of cLSelectJobs and post a ResumeFilterEvent on RxBus, true when opening and false
 * when closing.
 */
package com.quavalio.company.resume.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.event.ResumeFilterEvent;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.SelectJobAdapter;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import com.quavalio.company.lib.utils.RxBus;

import java.util.List;

public class SelectJobView extends LinearLayout {
    public SelectJobAdapter selectJobAdapter;
    public RecyclerView recyclerView;
    /**
     * Part-job id of the last chosen job; -1 means none, which makes setData select the first row.
     */
    public int selectId = -1;
    /**
     * Must be set before the user can tap a row, since the item handler calls it directly; setData
     * accepts it being null.
     */
    public SelectJobView.JobSelectlistener jobSelectlistener;
    public ConstraintLayout cLSelectJobs;

    public SelectJobView(Context context) {
        super(context);
        initView(context);
    }

    public SelectJobView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectJobView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.resume_layout_select_jobs, this);
        recyclerView = findViewById(R.id.recyclerView);
        cLSelectJobs = findViewById(R.id.cLSelectJobs);
        recyclerView.setLayoutManager(new MaxLinearLayoutManager(context));
        selectJobAdapter = new SelectJobAdapter(context);
        recyclerView.setAdapter(selectJobAdapter);
        selectJobAdapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int id) {
                // The id is captured before hide so that the next setData can find this job again
                // by id rather than by position.
                if (selectJobAdapter.getItem(position) != null) {
                    selectId = selectJobAdapter.getItem(position).getPartJobId();
                }
                selectJobAdapter.setSelectIndex(position);
                jobSelectlistener.onJobSelect(position, true);
                hide();
            }
        });

        // The bottom button closes the panel, records a tracking event and opens the
        // job-publishing route.
        findViewById(R.id.cLBottom).setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            hide();
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1301, 1006), 1, new ResourceEntity());
            QtsRouter.newInstance("/jobs/publish_job").navigation();
        });
        // Tapping the panel's own container closes it.
        cLSelectJobs.setOnClickListener(v -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            hide();
        });
        selectId = -1;
    }

    public void setData(List<JobsEntity.JobResult> results) {
        selectJobAdapter.setDatas(results);
        // Adapter data is replaced first so the selection index refers to the new list.
        int selectIndex = getSelectIndexById(results);
        selectJobAdapter.setSelectIndex(selectIndex);
        if (jobSelectlistener != null) {
            jobSelectlistener.onJobSelect(selectIndex, false);
        }
    }

    /**
     * Maps the remembered id to a row index, falling back to row 0. For example, selectId 42 with
     * ids [10, 42] gives 1. If 42 is no longer present, selectId is reset to -1 and 0 is returned,
     * so the stale id is forgotten. With no remembered id, 0 is returned even for an empty list.
     */
    private int getSelectIndexById(List<JobsEntity.JobResult> results) {
        if (selectId < 0) {
            return 0;
        }
        for (int i = 0; i < results.size(); i++) {
            if (selectId == results.get(i).getPartJobId()) {
                return i;
            }
        }
        selectId = -1;
        return 0;
    }

    public void setJobSelectListener(JobSelectlistener jobSelectlistener) {
        this.jobSelectlistener = jobSelectlistener;
    }

    /**
     * Posts the open event on every call, even when the panel is already visible.
     */
    public void show() {
        cLSelectJobs.setVisibility(View.VISIBLE);
        RxBus.getInstance().post(new ResumeFilterEvent(true));
    }

    public boolean isShowing() {
        return cLSelectJobs.getVisibility() == View.VISIBLE;
    }

    public void hide() {
        // The guard means repeated hide calls post only one close event.
        if (isShowing()) {
            cLSelectJobs.setVisibility(View.GONE);
            RxBus.getInstance().post(new ResumeFilterEvent(false));
        }
    }

    public interface JobSelectlistener {
        /**
         * job选择位置
         *
         * @param position
         * @param isClick
         */
        void onJobSelect(int position, boolean isClick);
    }
}
