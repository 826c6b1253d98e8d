/*
 * Shows one status tab of the employer's job list as a paged, pull-to-refresh list, and lets the
 * employer act on each job from its row buttons. Each reload resets pageNum to 1 and replaces the
 * rows. Later pages append rows and advance pageNum, and pageNum is shared by every request path.
 * For status 1, the first page is fetched together with refresh-quota data through Observable.zip;
 * that data builds a header and is broadcast as a NotifyRefreshEvent. Row buttons lead to
 * verification, recharge, restart, reject-reason or paid refresh flows. Most of these end by
 * calling refresh() again, either directly or through a PublishJobFinishRefreshEvent received from
 * the RxBus.
 */
package com.quavalio.company.jobs.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.adapter.TabJobItemAdapter;
import com.quavalio.company.jobs.dialog.PublishDialogUtils;
import com.quavalio.company.jobs.entity.MixJobListEntity;
import com.quavalio.company.jobs.entity.RefreshInfoEntity;
import com.quavalio.company.jobs.manager.http.JobService;
import com.quavalio.company.jobs.manager.model.RejectReason;
import com.quavalio.company.jobs.manager.model.RestartData;
import com.quavalio.company.jobs.service.JobsService;
import com.quavalio.company.jobs.widget.JobListLoadMoreView;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.constant.QtsConstant;
import com.quavalio.company.lib.event.NotifyRefreshEvent;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.utils.QTStringUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.company.lib.widget.dialog.QtsNormalNewDialog;
import com.obdatix.common.commonadapter.SimpleAdapter;
import com.obdatix.common.commonadapter.listener.LoadMoreListener;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import app.cache.CacheManager;
import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 作用：jobs列表
 */


public class JobTabItemFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public TabJobItemAdapter tabJobItemAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tab status read from the arguments in initView. It picks the list filter sent to the server,
     * the tracking position id, and whether the quota header and zipped refresh are used (only for
     * 1).
     */
    public int status;

    /**
     * Request code used when opening the sign page from a row button; onActivityResult matches it
     * to reload the list on return.
     */
    public int RECHARGE_CALL_BACK = 1001;
    /**
     * Next page to request, 1-based. refresh() resets it to 1, and renderList advances it only
     * after a page comes back full. A value of 1 also means rows should be replaced rather than
     * appended.
     */
    public int pageNum = 1;
    public boolean listEmptyStatus = true;
    /**
     * Copy of the cached realPublishPartJob flag taken in initView. It chooses which empty-state
     * text and button to show, and it is cleared when a PublishJobFinishRefreshEvent arrives.
     */
    public boolean firstPublishJob;
    /**
     * First-level tracking position id given to the adapter; 1101, 1102 or 1103 depending on
     * status.
     */
    public long firstId;

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RECHARGE_CALL_BACK) {
            refresh();
        }
    }

    @Override
    public void clickErrorRefresh() {
        refreshWitBanner();
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable disposables) {
        super.onRegisterDisposable(disposables);
        disposables.add(RxBus.getInstance().toObservable(this, PublishJobFinishRefreshEvent.class)
                .subscribe(new Consumer<PublishJobFinishRefreshEvent>() {
                    @Override
                    public void accept(PublishJobFinishRefreshEvent publishJobFinishRefreshEvent) throws Exception {
                        // Clears the cached first-publish flag only if it is set, so later
                        // fragments created from the cache no longer show the publish prompt.
                        if (CacheManager.INSTANCE.getBoolean("realPublishPartJob")) {
                            CacheManager.INSTANCE.putBoolean("realPublishPartJob", false);
                        }
                        // Updates the in-memory copy too, so an empty result after this reload
                        // shows the plain empty text instead of the publish button.
                        firstPublishJob = false;
                        refresh();
                    }
                }));

    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_fragment_jobs_tab_item;
    }

    @Override
    public void initView(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Defaults to 1 when the key is absent. If there are no arguments at all, status stays
            // 0 and falls into the else branches: tracking id 1103 and no zipped refresh.
            status = bundle.getInt("status", 1);
        }
        // Read once per view creation; later changes reach this field only through the event
        // handler above.
        firstPublishJob = CacheManager.INSTANCE.getBoolean("realPublishPartJob");
        recyclerView = view.findViewById(R.id.recyclerView);
        // 埋点一级位置 id，按 tab 状态区分
        firstId = status == 1 ? 1101L :
                status == 2 ? 1102L : 1103L;
        // Attaches the inherited tracker helper to the list before the adapter is set. renderList
        // later calls it to report exposure after each page.
        initTrackerHelp(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The last argument tells the adapter whether this is the status-1 tab.
        tabJobItemAdapter = new TabJobItemAdapter(getContext(), firstId, status == 1);
        tabJobItemAdapter.setLoadMoreView(new JobListLoadMoreView());
        recyclerView.setAdapter(tabJobItemAdapter);
        // Load-more always uses the plain list request, even for status 1, so pages after the
        // first never refetch refresh-quota data.
        tabJobItemAdapter.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                getJobsManangerList();
            }
        });

        tabJobItemAdapter.setLoadMoreEnable(true);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(com.quavalio.company.lib.R.color.greenStandard);

        // A pull gesture reloads both the parent banner and page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshWitBanner();
            }
        });

        // Opens the job detail page for the tapped row, keyed by its partJobId.
        tabJobItemAdapter.setOnItemClickListener(new SimpleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewType) {
                JobsEntity.JobResult jobResult = tabJobItemAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putLong("partJobId", jobResult.getPartJobId());
                BaseActivity.launchActivity("/jobs/detail", bundle);
            }
        });

        // Row action button: the job's buttonType chooses the flow. Unlisted types and a null item
        // do nothing.
        tabJobItemAdapter.setOnBtnClickListner(new TabJobItemAdapter.OnJobBtnClickListner() {
            @Override
            public void onBtnCkick(int positon) {
                JobsEntity.JobResult jobResult = tabJobItemAdapter.getItem(positon);
                if (jobResult != null) {
                    switch (jobResult.getButtonType()) {
                        case 1:
                            ARouter.getInstance().build("/user/main/VerifyContainer").navigation();
                            break;
                        case 2:
                            // Role key "1" opens the sign page for a result, so the list reloads
                            // on return. Any other role only gets an informational dialog whose
                            // button just closes it.
                            if ("1".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                                ARouter.getInstance().build("/user/center/sign").navigation(getActivity(), RECHARGE_CALL_BACK);
                            } else {
                                PublishDialogUtils.showPublishNotEnough(getActivity(), "报名单不足",
                                        "效果职位将无法招聘，请联系管理员账号补充报名单，如有疑问可咨询客服。", "我知道了", new QtsNormalNewDialog.OnViewClickListener() {
                                            @Override
                                            public void onBtnClickListener(QtsNormalNewDialog dialog) {
                                                if (dialog != null && dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                            }
                            break;
                        // Type 4 asks the server to restart the job; type 3 fetches the rejection
                        // reason before showing it.
                        case 4:
                            reStart(jobResult.getPartJobId());
                            break;
                        case 3:
                            getRejectReason(jobResult.getPartJobId());
                            break;
                    }
                }
            }
        });
        // Refresh button on a row: spends a refresh on that job, then reloads the list.
        tabJobItemAdapter.setOnRefreshBtnClickListener(new TabJobItemAdapter.OnJobBtnClickListner() {
            @Override
            public void onBtnCkick(int positon) {
                JobsEntity.JobResult jobResult = tabJobItemAdapter.getItem(positon);
                startRefresh(jobResult.getPartJobId());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        refresh();
    }

    /**
     * Loads the page numbered pageNum for the current status, 20 rows per page. It is used for
     * every tab's load-more and for the first page of tabs other than 1.
     */
    private void getJobsManangerList() {

        // Each request passes through the shared response transformer, the lifecycle binding and
        // the page network-state transformer before subscribing.
        DiscipleHttp.create(JobsService.class).getJobsManagerListV2(status, pageNum, 20)
                .compose(new DefaultTransformer<>(getContext()))
                .compose(bindToLifecycle())
                .compose(checkPageNetState())
                .subscribe(new DataObserver<JobsEntity>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        tabJobItemAdapter.loadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResult(@Nullable JobsEntity jobsEntity) {
                        renderList(jobsEntity);
                    }
                });
    }


    /**
     * Factory that stores the tab status in the arguments; initView reads it back under the same
     * "status" key.
     */
    public static JobTabItemFragment newInstance(int status) {

        JobTabItemFragment jobTabItemFragment = new JobTabItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        jobTabItemFragment.setArguments(bundle);
        return jobTabItemFragment;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * Spends one refresh on the given job. The spinner is shown at once, and success triggers a
     * full reload whose own callbacks stop the spinner.
     */
    private void startRefresh(long partJobId) {

        swipeRefreshLayout.setRefreshing(true);
        DiscipleHttp.create(JobsService.class).startRefresh(partJobId)
                .compose(new DefaultTransformer<>(getContext()))
                .compose(bindToLifecycle())
                .compose(checkPageNetState())
                .subscribe(new ToastObserver<BaseResponse>(mContext) {
                    // Left empty so the spinner stays on after this request; the reload started in
                    // onNext stops it when it completes or fails.
                    @Override
                    public void onComplete() {
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(@NonNull BaseResponse baseResponse) {
                        refresh();
                    }
                });
    }

    /**
     * Status-1 reload: zip emits only when both the refresh-info and the list responses have
     * arrived. If either fails, the whole result fails, and neither the header nor the rows are
     * updated.
     */
    private void refreshList() {
        Observable.zip(DiscipleHttp.create(JobsService.class).queryRefreshInfo(new HashMap<>())
                        .compose(new DefaultTransformer<>(getContext()))
                        .compose(bindToLifecycle())
                        .compose(checkPageNetState()),
                DiscipleHttp.create(JobsService.class).getJobsManagerListV2(status, pageNum, 20)
                        .compose(new DefaultTransformer<>(getContext()))
                        .compose(bindToLifecycle())
                        .compose(checkPageNetState()),
                new BiFunction<BaseResponse<RefreshInfoEntity>, BaseResponse<JobsEntity>, MixJobListEntity>() {
                    @NonNull
                    @Override
                    public MixJobListEntity apply(@NonNull BaseResponse<RefreshInfoEntity> refreshInfoEntityBaseResponse, @NonNull BaseResponse<JobsEntity> jobsEntityBaseResponse) throws Exception {
                        MixJobListEntity mixJobListEntity = new MixJobListEntity();
                        mixJobListEntity.setJobEntity(jobsEntityBaseResponse.getData());
                        mixJobListEntity.setRefreshInfoEntity(refreshInfoEntityBaseResponse.getData());
                        return mixJobListEntity;
                    }
                }).subscribe(new ToastObserver<MixJobListEntity>(mContext) {

                    @Override
                    public void onComplete() {
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // Same recovery as the plain list request: the footer is reset and the spinner
                    // is stopped.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        tabJobItemAdapter.loadMoreComplete();
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(@NonNull MixJobListEntity mixJobListEntity) {
                        RefreshInfoEntity refreshInfoEntity = mixJobListEntity.getRefreshInfoEntity();
                        JobsEntity jobsEntity = mixJobListEntity.getJobEntity();
                        // Checked before renderList runs, because renderList may increment pageNum
                        // when the page is full.
                        if (pageNum ==  1) {
                            NotifyRefreshEvent notifyRefreshEvent = new NotifyRefreshEvent();
                            // The header and the refresh ability depend on there being rows. For
                            // example, with 5 jobs and remainRefreshNum 2, the header is drawn and
                            // canRefresh is true; with 0 remaining, canRefresh is false.
                            if (jobsEntity.getResults() != null && jobsEntity.getResults().size() > 0) {
                                renderHeaderView(refreshInfoEntity);
                                notifyRefreshEvent.setCanRefresh(refreshInfoEntity.getRemainRefreshNum() > 0);
                            } else {
                                // With no jobs, any old quota header is removed and listeners are
                                // told refreshing is unavailable.
                                tabJobItemAdapter.removeAllHeader();
                                notifyRefreshEvent.setCanRefresh(false);
                            }
                            // Broadcast on the RxBus so other components can enable or disable
                            // their refresh entry.
                            RxBus.getInstance().post(notifyRefreshEvent);
                        }
                        renderList(jobsEntity);
                    }
                });
    }

    /**
     * Common reload entry: scrolls to the top and resets paging before choosing the zipped request
     * for status 1 or the plain request otherwise.
     */
    private void refresh() {
        recyclerView.scrollToPosition(0);
        pageNum = 1;
        if (status == 1) {
            refreshList();
        } else {
            getJobsManangerList();
        }
    }

    /**
     * Reloads the parent banner when hosted inside JobPageFragment, then reloads this list in
     * either case.
     */
    private void refreshWitBanner() {

        Fragment powerFragment = getParentFragment();
        if (powerFragment instanceof JobPageFragment) {
            ((JobPageFragment) powerFragment).refreshBanner();
            refresh();
        } else {
            refresh();
        }
    }

    /**
     * Builds the refresh-quota header for the status-1 list from the latest refresh info. It
     * replaces any previous header instead of adding another.
     */
    private void renderHeaderView(RefreshInfoEntity refreshInfo) {

        // Removes the existing header first, so repeated reloads keep a single quota header.
        tabJobItemAdapter.removeHeader(0);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.jobs_list_refresh_header, null, false);
        TextView tvImproveCount = headerView.findViewById(R.id.tv_improve_count);
        TextView tvAfterRefresh = headerView.findViewById(R.id.tv_after_refresh);
        TextView tvImprovePercent = headerView.findViewById(R.id.tv_improve_percent);
        TextView tvRemainRefreshCount = headerView.findViewById(R.id.tv_remain_refresh_count);
        ImageView ivRefreshDescribe = headerView.findViewById(R.id.iv_refresh_describe);
        // An empty exposure count is shown as "0" rather than left blank.
        if (QTStringUtils.isEmpty(refreshInfo.getExposurePv())) {
            tvImproveCount.setText("0");
        } else {
            tvImproveCount.setText(refreshInfo.getExposurePv());
        }
        // Growth is shown only from 1 upward, as an integer with a percent sign; for example, 12
        // gives "12%". Below 1 the percentage is hidden and the line after it gets the general
        // hint text.
        if (refreshInfo.getGrowth() >= 1) {
            tvImprovePercent.setVisibility(View.VISIBLE);
            tvImprovePercent.setText(refreshInfo.getGrowth() + "%");
        } else {
            tvImprovePercent.setVisibility(View.GONE);
            tvAfterRefresh.setText("职位刷新可提高曝光");
        }

        // Builds the remaining-refresh sentence and colors just the count part. With 3 remaining,
        // the segment "3次" inside the sentence is highlighted.
        tvRemainRefreshCount.setText(QTStringUtils.changeKeywordColor(Color.parseColor("#1AB8A6"), "今日剩余" + refreshInfo.getRemainRefreshNum() + "次免费刷新机会", refreshInfo.getRemainRefreshNum() + "次"));
        // The help icon opens the refresh rules sheet and reports a click event with its fixed
        // position ids.
        ivRefreshDescribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                showRefreshDescription();
                TrackerUtils.statisticNewEventActionC(new TrackPositionIdEntity(1011L, 1010L), 1L, new ResourceEntity());
            }
        });
        // A header tap is only reported to the click trackers; it has no other action.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
            }
        });
        // Tags the header for exposure tracking with its own event entity.
        TraceTagHelper.INSTANCE.makeTag(headerView, "refreshTop", EventEntityCompat.getEventEntity(1011L, 1009L, 1L), true);
        tabJobItemAdapter.addHeaderView(headerView, 1);
    }

    /**
     * Puts a page of results into the adapter and updates the load-more state. Page 1 replaces the
     * data, or shows the empty view when there are no rows; later pages append.
     */
    private void renderList(@Nullable JobsEntity jobsEntity) {

        if (jobsEntity != null && jobsEntity.getResults() != null && jobsEntity.getResults().size() > 0) {
            // pageNum is still the page just fetched here, because it is incremented only further
            // down.
            if (pageNum == 1) {
                tabJobItemAdapter.setDatas(jobsEntity.getResults());
            } else {
                tabJobItemAdapter.addDatas(jobsEntity.getResults());
            }
        } else {
            // An empty later page changes nothing in the rows; only the load-more state below is
            // updated.
            if (pageNum == 1) {
                tabJobItemAdapter.setDatas(new ArrayList());
                View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.jobs_tab_list_empty, recyclerView, false);
                TextView emptyTextView = emptyView.findViewById(R.id.emptyText);
               TextView btnView = emptyView.findViewById(R.id.btn);
                // The first-publish state shows a button to the publish page; otherwise only the
                // plain empty text is shown.
                if (firstPublishJob) {
                    emptyTextView.setText("您还没有发布职位哦");
                    btnView.setVisibility(View.VISIBLE);
                    btnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            ClickTracker.onClick(view);
                            QtsRouter.newInstance("/jobs/publish_job").navigation();
                        }
                    });
                } else {
                    emptyTextView.setText("这里没有职位哦");
                    btnView.setVisibility(View.GONE);
                }
                tabJobItemAdapter.setEmptyView(emptyView);
            }
        }
        // A page of 20 or more rows means there may be more. For example, 20 rows on page 1 sets
        // pageNum to 2 and keeps load-more open; 7 rows, or a null result, ends load-more and
        // leaves pageNum as is.
        if (jobsEntity != null && jobsEntity.getResults() != null && jobsEntity.getResults().size() >= 20) {
            tabJobItemAdapter.loadMoreComplete();
            pageNum++;
        } else {
            tabJobItemAdapter.loadMoreEnd();
        }

        // Reports list exposure after every render, including empty pages.
        trackerHelper.pepareDataAndReport();
    }

    /**
     * Fetches the rejection reason for a job behind a loading dialog; the dialog is shown only
     * when the server returns data.
     */
    public void getRejectReason(long partJobId) {

        DiscipleHttp.create(JobService.class).getRejectReason(partJobId)
                .compose(new DefaultTransformer<>(getContext()))
                .compose(bindToLifecycle())
                .compose(loadingDialog())
                .subscribe(new DataObserver<RejectReason>(getContext()) {
                    @Override
                    public void onResult(@Nullable RejectReason rejectReason) {
                        if (rejectReason != null)
                            showJobRejectReason(rejectReason.reason, partJobId);
                    }
                });
    }

    /**
     * Rejection dialog: one button contacts online customer service, and the other loads the job
     * for editing as a rejected republish. Both buttons close the dialog.
     */
    private void showJobRejectReason(String reason, long partJobId) {
        QtsAlertDialog qtsDialog = new QtsAlertDialog(mContext).setDisplayMsg("您的职位审核被驳回", reason, false);
        qtsDialog.setNegative("咨询客服", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                QUtils.contactToQiYuOnline(mContext);
                qtsDialog.dismiss();
            }
        });
        qtsDialog.setPositive("修改", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                rePublishJob(partJobId, JobsConstant.PublishType.rejectPublish);
                qtsDialog.dismiss();
            }
        });
        qtsDialog.show();
    }

    /**
     * 重新发布
     */
    public void rePublishJob(long partJobId, JobsConstant.PublishType type) {

        // Loads the full job detail, which is then passed on to the publish page; a null result
        // does nothing.
        DiscipleHttp.create(JobService.class).rePublishJob(partJobId)
                .compose(new DefaultTransformer<>(getContext()))
                .compose(bindToLifecycle())
                .subscribe(new DataObserver<JobsDetailEntity>(getContext()) {
                    @Override
                    public void onResult(@Nullable JobsDetailEntity detailEntity) {
                        if (detailEntity != null) {
                            republishEntity(detailEntity, type);
                        }
                    }
                });
    }

    /**
     * 数据重新发布入口
     */
    public void republishEntity(JobsDetailEntity entity, JobsConstant.PublishType publishType) {
        // Shows a toast and stops when there is no detail to republish.
        if (entity == null) {
            ToastUtils.showShortToast("获取兼职信息失败");
            return;
        }
        Bundle bundle = new Bundle();
        // offLine is 0 when jobLineType is 1 and 1 for any other line type.
        bundle.putInt("offLine", entity.getJobLineType() == 1 ? 0 : 1);
        bundle.putParcelable("JobsEntity", entity);
        // partJobId is passed as a string here, unlike the long used for the detail page.
        bundle.putString("partJobId", String.valueOf(entity.getPartJobId()));
        bundle.putSerializable("publishType", publishType);
        BaseActivity.launchActivity("/jobs/publish_job", bundle);
    }

    /**
     * Asks the server to restart a job behind a loading dialog; the response type decides whether
     * it succeeded or which prompt to show.
     */
    public void reStart(long partJobId) {

        DiscipleHttp.create(JobService.class).reStrat(partJobId)
                .compose(new DefaultTransformer<>(getContext()))
                .compose(bindToLifecycle())
                .compose(loadingDialog())
                .subscribe(new DataObserver<RestartData>(getContext()) {
                    @Override
                    public void onResult(@Nullable RestartData restartData) {
                        if (restartData != null) {
                            // Type 0 is success. The event posted here reaches this fragment's own
                            // subscription too, which clears the first-publish flag and reloads
                            // the list.
                            if (restartData.getType() == 0) {
                                PublishJobFinishRefreshEvent event = new PublishJobFinishRefreshEvent();
                                event.setStatus(true);
                                RxBus.getInstance().post(event);
                                ToastUtils.showShortToast("开启成功");
                            } else {
                                publisState(restartData);
                            }
                        }
                    }
                });
    }

    /**
     * Maps a failed restart type to its prompt. Types 1 and 2 offer the member center, 3 and 4
     * show a contact-sales dialog, and 6 depends on the account role. Any other type shows
     * nothing.
     */
    private void publisState(RestartData restartData) {
        switch (restartData.getType()) {
            case 1:
                PublishDialogUtils.showLevelUpMember(getActivity(), restartData.getTitle(), restartData.getSubTitle(), "暂不开通", "开通会员", new QtsNormalNewDialog.OnViewClickListener() {
                    @Override
                    public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                        QtsRouter.newInstance("/user/member/center/index").navigation();
                        if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                            qtsNormalNewDialog.dismiss();
                        }
                    }
                });
                break;
            case 2:
                PublishDialogUtils.showLevelUpMember(getActivity(), restartData.getTitle(), restartData.getSubTitle(), "暂不升级",
                        "升级会员", new QtsNormalNewDialog.OnViewClickListener() {
                            @Override
                            public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                                QtsRouter.newInstance("/user/member/center/index").navigation();
                                if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                    qtsNormalNewDialog.dismiss();
                                }
                            }
                        });
                break;
            case 3:
                PublishDialogUtils.showContactSales(getActivity(), restartData.getTitle(), restartData.getSubTitle());
                break;
            case 4:
                PublishDialogUtils.showContactSales(getActivity(), restartData.getTitle(), restartData.getSubTitle());
                break;
            // Unlike the row button, this opens the sign page without a request code, so returning
            // from it does not reload the list.
            case 6:
                if ("1".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                    ARouter.getInstance().build("/user/center/sign").navigation(getActivity());
                } else {
                    PublishDialogUtils.showPublishNotEnough(getActivity(), restartData.getTitle(), restartData.getSubTitle(), "我知道了", new QtsNormalNewDialog.OnViewClickListener() {
                        @Override
                        public void onBtnClickListener(QtsNormalNewDialog qtsNormalNewDialog) {
                            if (qtsNormalNewDialog != null && qtsNormalNewDialog.isShowing()) {
                                qtsNormalNewDialog.dismiss();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shows the refresh rules in a bottom sheet that can be closed only with its cancel button.
     */
    public void showRefreshDescription() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.jobs_refresh_description, null, false);
        TextView cancelView = view.findViewById(R.id.tv_cancel);
        TextView rulesView = view.findViewById(R.id.tv_rules);
        // The layout's own text is kept when the shared rules constant is empty.
        if (!QTStringUtils.isEmpty(QtsConstant.JOB_REFRESH_RULES)) {
            rulesView.setText(QtsConstant.JOB_REFRESH_RULES);
        }
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext(), R.style.Lib_Dialog);
        bottomSheetDialog.setContentView(view);
        // The behavior is taken from the content view's parent, which exists only after
        // setContentView, so this must follow that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        // Prevents the sheet from being hidden by dragging it down.
        behavior.setHideable(false);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A tab that is not visible does not resume exposure tracking.
        if (!isVisible) {
            return;
        }
        // The tracker helper may be null if the view has not been initialized, so it is checked
        // before resuming.
        if (trackerHelper != null) {
            trackerHelper.resume();
        }
    }
}
