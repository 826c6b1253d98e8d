/*
 * Lists recommended candidates, either for one job chosen from a drop-down job picker or for all
 * jobs when partJobId is 0. The host supplies jobs through setJobData, which feeds
 * setSelectJobViewData. That method either fills the picker, whose selection callback triggers a
 * load, or loads right away with partJobId 0. getRecommedResumes posts the job id, location and
 * town, then shows the list or an empty view, decides on a toast in doToast, and sets the footer.
 * A "candidates updated" toast is limited by two cached values, initDate and unClickChange.
 * Because of them it appears at most once per calendar day from the day change, plus once more on
 * the first clicked job change.
 */
package com.quavalio.company.resume.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.event.ResumeFilterHideEvent;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeAdapter;
import com.quavalio.company.resume.entity.ResumeRecommend;
import com.quavalio.company.resume.entity.ResumeRecommendList;
import com.quavalio.company.resume.service.ResumeService;
import com.quavalio.company.resume.widget.SelectJobView;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.cache.CacheManager;
import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推荐候选人
 */
public class ResumeRecommedFragment extends BaseFragment {

    public RecyclerView rvRecommed;
    public ResumeAdapter resumeAdapter;
    public LinearLayout lLJob;
    public SelectJobView selectJobView;
    public TextView tvJob;
    public List<JobsEntity.JobResult> resultsList;
    public LinearLayoutManager linearLayoutManager;
    /**
     * A value of 0 means no specific job. It selects the publish-job footer and the general
     * wording of the toast.
     */
    public long partJobId = 0L;
    public String partJobTitle;
    /**
     * True when the current job came from a user click in the picker, and false when the picker
     * selected it on its own; doToast reads it.
     */
    public boolean isClickChange;
    /**
     * Set only by checkIsNewDay and cleared only by doToast once the day's toast has been handled.
     */
    public boolean isNewDay;
    /**
     * Mirrors the cached unClickChange flag. It is reset to true on each new day and set to false
     * after the first clicked job change has shown its toast.
     */
    public boolean unClickChange;

    @Override
    public int getLayoutId() {
        return R.layout.resume_fragment_recommed;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Refreshes the day flags before any load, so that the first result of the day can raise
        // the toast.
        checkIsNewDay();
        setSelectJobViewData();
    }

    @Override
    public void initView(View view) {
        partJobId = 0L;
        rvRecommed = view.findViewById(R.id.rvRecommed);
        linearLayoutManager = new LinearLayoutManager(getContext());
        rvRecommed.setLayoutManager(linearLayoutManager);
        resumeAdapter = new ResumeAdapter(getContext());
        rvRecommed.setAdapter(resumeAdapter);

        selectJobView = view.findViewById(R.id.selectJobView);
        tvJob = view.findViewById(R.id.tvJob);
        lLJob = view.findViewById(R.id.lLJob);
        // Toggles the job drop-down and reports a tracking event on every press.
        lLJob.setOnClickListener(clickedView -> {
            SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
            if (selectJobView.isShowing()) {
                selectJobView.hide();
            } else {
                selectJobView.show();
            }
            TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1301L, 1005L), 1L, new ResourceEntity());
        });

        resumeAdapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewId) {
                ResumeRecommend item = resumeAdapter.getItem(position);
                if (item != null) {
                    // Opens the candidate page with the candidate's account id and the job
                    // currently selected; partJobId is 0 when no job is selected.
                    QtsRouter.newInstance("/resume/center/candidate").withLong("accountId", item.getAccountId())
                        .withLong("partjobId", partJobId)
                        .withInt("recommendType", item.getRecommendType())
                        .withString("partJobTitle", partJobTitle).navigation();

                    ResourceEntity entity = new ResourceEntity();
                    entity.businessType = 16;
                    entity.businessId = item.getAccountId();
                    // A recommend type of 0 and any other type are tracked under different
                    // position ids; the position is sent one-based.
                    if (item.getRecommendType() == 0) {
                        TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1301L, 1001L), position + 1, entity);
                    } else {
                        TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1301L, 1002L), position + 1, entity);
                    }
                }
            }
        });

        selectJobView.setJobSelectListener(new SelectJobView.JobSelectlistener() {
            @Override
            public void onJobSelect(int position, boolean isClick) {
                // The position indexes resultsList, which is the same list given to
                // selectJobView.setData, so the two must stay in step.
                JobsEntity.JobResult jobResult = resultsList.get(position);
                tvJob.setText(jobResult.getTitle());
                partJobId = jobResult.getPartJobId();
                partJobTitle = jobResult.getTitle();
                isClickChange = isClick;
                getRecommedResumes();
            }
        });
    }

    @Override
    public void clickErrorRefresh() {
        getRecommedResumes();
    }

    private void setSelectJobViewData() {
        // When called before initView has found the views, only the list stored by setJobData is
        // kept.
        if (selectJobView == null) {
            return;
        }
        selectJobView.hide();
        if (resultsList != null && resultsList.size() > 0) {
            lLJob.setVisibility(View.VISIBLE);
            selectJobView.setData(resultsList);
        } else {
            // With no jobs the picker is hidden and candidates are loaded for partJobId 0
            // directly. With jobs, loading waits for the picker's selection callback.
            partJobId = 0;
            lLJob.setVisibility(View.GONE);
            getRecommedResumes();
        }
    }

    private void getRecommedResumes() {
        // If either coordinate is empty, both are reloaded from the cache before the request is
        // built.
        if (TextUtils.isEmpty(BaseParamsConstants.LONGITUDE) || TextUtils.isEmpty(BaseParamsConstants.LATITUDE)) {
            BaseParamsConstants.LONGITUDE = CacheManager.INSTANCE.getString("longitude");
            BaseParamsConstants.LATITUDE = CacheManager.INSTANCE.getString("latitude");
        }
        Map<String, String> params = new HashMap<>();
        // The id is sent as a decimal string, so "0" means no specific job.
        params.put("partJobId", "" + partJobId);
        params.put(BaseParamsConstants.KEY_LONGITUDE, BaseParamsConstants.LONGITUDE);
        params.put(BaseParamsConstants.KEY_LATITUDE, BaseParamsConstants.LATITUDE);
        params.put("selectTownId", CacheManager.INSTANCE.getString("townId"));
        // The response is bound to this fragment's lifecycle, shows a loading dialog and reports
        // the page's network state. clickErrorRefresh re-runs this same request.
        DiscipleHttp.create(ResumeService.class).getRecommendResumes(params)
                .compose(new DefaultTransformer<>(getActivity()))
                .compose(this.bindToLifecycle())
                .compose(this.loadingDialog())
                .compose(this.checkPageNetState())
                .subscribe(new DataObserver<ResumeRecommendList>(getContext()) {
                    @Override
                    public void onResult(@Nullable ResumeRecommendList result) {
                        // A null result or an empty list clears the data and shows the empty
                        // layout. Server tips replace its text when present. This path shows no
                        // toast and no footer.
                        if (result == null || result.getRecommends() == null || result.getRecommends().size() <= 0) {
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.resume_recommed_empty, rvRecommed, false);
                            TextView tips = (TextView) view.findViewById(R.id.emptyText);
                            if (result != null && !TextUtils.isEmpty(result.getTips())) {
                                tips.setText(result.getTips());
                            }
                            resumeAdapter.setDatas(new ArrayList<>());
                            resumeAdapter.setEmptyView(view);
                            return;
                        }
                        resumeAdapter.setDatas(result.getRecommends());
                        // Toast and footer run only when at least one candidate came back.
                        doToast(partJobId > 0 ? true : false, result.getRecommends().size());
                        addFooter();
                    }
                });
    }

    private void addFooter() {
        // The footer is rebuilt on every successful load, because partJobId may have changed since
        // the last load.
        resumeAdapter.removeFooter(0);
        if (partJobId == 0) {
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.resume_foot_release, rvRecommed, false);
            footView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    QtsRouter.newInstance("/jobs/publish_job").navigation();
                }
            });
            resumeAdapter.addFooterView(footView, 1, 0);
        } else {
            View footView = LayoutInflater.from(getContext()).inflate(R.layout.resume_foot_end, rvRecommed, false);
            resumeAdapter.addFooterView(footView, 1, 0);
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
        super.onRegisterDisposable(compositeDisposable);
        compositeDisposable.add(RxBus.getInstance()
            .toObservable(this, ResumeFilterHideEvent.class)
            .subscribe(new Consumer<ResumeFilterHideEvent>() {
                @Override
                public void accept(ResumeFilterHideEvent event) throws Exception {
                    if (selectJobView != null) {
                        selectJobView.hide();
                    }
                }
            })
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding always closes the drop-down. Showing again re-checks the date and reloads only if
        // a new day has started.
        if (hidden) {
            selectJobView.hide();
        } else {
            onUserVisiable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        selectJobView.hide();
    }

    public void onUserVisiable() {
        checkIsNewDay();
        if (isNewDay) {
            getRecommedResumes();
        }
    }

    /**
     * Compares the cached date with today. If the dates differ or none is stored, it sets isNewDay
     * and resets unClickChange to true in memory and in the cache. When the dates match, isNewDay
     * keeps its current value.
     */
    private void checkIsNewDay(){
        String initDate = CacheManager.INSTANCE.getString("initDate");
        unClickChange = CacheManager.INSTANCE.getBoolean("unClickChange");
        String formatDate = getDate();
        if (TextUtils.isEmpty(initDate) || !formatDate.equals(initDate)) {
            unClickChange = true;
            isNewDay = true;
            CacheManager.INSTANCE.putBoolean("unClickChange", true);
        }
    }

    private String getDate() {
        // Day key as an eight-digit year-month-day string in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * A null list is replaced by an empty one, so setSelectJobViewData loads the general
     * recommendations.
     */
    public void setJobData(List<JobsEntity.JobResult> list) {
        if (list != null) {
            resultsList = list;
        } else {
            resultsList = new ArrayList<>();
        }
        setSelectJobViewData();
    }

    /**
     * If the parent tab marked this refresh as passive, the mark is consumed and nothing else
     * happens. Otherwise a new day stores today's date and shows the toast. When it is not a new
     * day, a clicked job change still toasts once while unClickChange is true and then caches
     * false. For example, a new day with a job selected and 5 results shows the count toast with
     * 5.
     */
    private void doToast(boolean isPartJob, int count) {
        boolean toast = false;
        if (getParentFragment() instanceof ResumeTabFragment) {
            ResumeTabFragment resumeTabFragment = (ResumeTabFragment) getParentFragment();
            if (resumeTabFragment.isRefreshPassive) {
                resumeTabFragment.isRefreshPassive = false;
                return;
            }
        }

        if (isNewDay) {
            isNewDay = false;
            CacheManager.INSTANCE.putString("initDate", getDate());
            toast = true;
        } else if (isClickChange && unClickChange) {
            unClickChange = false;
            toast = true;
            CacheManager.INSTANCE.putBoolean("unClickChange", unClickChange);
        }

        if (!toast) {
            return;
        }

        if (isPartJob) {
            ToastUtils.showShortToast("今天的" + count + "名候选人已更新");

        } else {
            ToastUtils.showShortToast("已为您更新今天的候选人");
        }
    }


    /**
     * Each time the fragment becomes visible it records a page event. When data is present, it
     * also passes the visible item range to the adapter.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            TrackerUtils.statisticNewEventActionP(new TrackPositionIdEntity(1301L, 1004L), 1L, new ResourceEntity());
            if (rvRecommed != null && resumeAdapter != null && resumeAdapter.getDataCount() > 0) {
                resumeAdapter.showEvent(linearLayoutManager.findFirstVisibleItemPosition(), linearLayoutManager.findLastVisibleItemPosition());
            }
        }
    }
}
