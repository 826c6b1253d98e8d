/*
 * Shows a list of recommended candidates for the employer's currently selected job, and handles
 * inviting them and switching jobs. Control starts in onCreate, which reads an optional job id
 * from the arguments. When the fragment becomes visible, onVisibilityChanged fetches the publish
 * status, and that response ends in refreshPage. refreshPage either shows a no-location
 * placeholder, starts a location fix whose callback reloads the job list, or reloads the job list
 * directly. Selecting a job, whether automatically, from the picker dialog or from RxBus events,
 * sets partJobId and calls getRecommendResumes. That method zips the rights and recommendation
 * requests and fills the adapter. partJobId, hasPublishJob and commonRemark are shared state read
 * by the item callbacks, the dialogs and the tracking code.
 */
package com.quavalio.company.resume.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selbevan.qpermission.bean.PermissionResult;
import com.quavalio.company.lib.bean.CommunicationMember;
import com.quavalio.company.lib.bean.JobsEntity;
import com.quavalio.company.lib.bean.JobsEntity.JobResult;
import com.quavalio.company.lib.bean.LocationInfoEntity;
import com.quavalio.company.lib.bean.PublishStatusResp;
import com.quavalio.company.lib.constant.BaseParamsConstants;
import com.quavalio.company.lib.event.MainEntranceViewVisibilityEvent;
import com.quavalio.company.lib.event.RefreshFromLocationEvent;
import com.quavalio.company.lib.http.DataObserver;
import com.quavalio.company.lib.http.DefaultTransformer;
import com.quavalio.company.lib.location.RouteTrackUtil;
import com.quavalio.company.lib.utils.InviteUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.LimitHeightRecyclerView;
import com.quavalio.company.lib.widget.dialog.InviteTipDialog;
import com.quavalio.company.lib.widget.dialog.ResumeBottomShowDialog;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapterholder.ResumeRecommandSelectItemViewHolder;
import com.quavalio.company.resume.adapterholder.ResumeRecommendCandidateV2VH;
import com.quavalio.company.resume.dialog.PublishJobTipDialog;
import com.quavalio.company.resume.entity.InviteTipEntity;
import com.quavalio.company.resume.entity.ResumeRecommend;
import com.quavalio.company.resume.entity.ResumeRecommendList;
import com.quavalio.company.resume.event.ChangeToJob;
import com.quavalio.company.resume.event.RecommendResumeInviteEvent;
import com.quavalio.company.resume.event.SelectOneJobsForResumeEvent;
import com.quavalio.company.resume.helper.IActionListener;
import com.quavalio.company.resume.helper.IRecommendCandidateAction;
import com.quavalio.company.resume.helper.RecommendCandidateAction;
import com.quavalio.company.resume.service.ResumeServiceV2;
import com.quavalio.company.resume.vm.CandidateLocalVM;
import com.quavalio.company.resume.widget.InviteTipView;
import com.quavalio.company.resume.widget.NoLocationView;
import com.quavalio.company.resume.widget.PublishJobTipView;
import com.obdatix.common.commonadapter.CommonMuliteAdapter;
import com.obdatix.common.commonadapter.CommonSimpleAdapter;
import com.obdatix.common.commonadapter.simple.TemplateData;
import com.obdatix.common.dataengine.TrackerCompact;
import com.obdatix.common.dataengine.bean.TraceData;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.datautil.TraceDataUtil;
import com.obdatix.common.util.QTDateUtils;
import com.obdatix.common.util.ScreenUtil;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.BaseObserver;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.mvvm.BaseViewModelFragment;
import com.obdatix.lib.qtsrouterapi.route.qtsrouter.QtsRouter;
import com.quanovan.gartefen.entity.EventEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AnimationListenerAdapter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import tracking.click.ClickTracker;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import flutter.bridge.gson.GsonUtils;
import org.jetbrains.annotations.NotNull;
import io.reactivex.Observable;
import com.selbevan.qpermission.PermissionHelper;
import com.quavalio.company.lib.utils.RxBus;
import io.reactivex.schedulers.Schedulers;
import com.quavalio.company.lib.utils.PreferenceHolder;

/**
 * 合适的人
 */
public class ResumeRecommendFragment extends BaseViewModelFragment implements RouteTrackUtil.SingleLocationListener {

    /**
     * Holds the permission-request subscription created in showNoLocation. It is disposed before
     * each new request so repeated taps never stack listeners, and disposed again in onDestroy.
     */
    public Disposable mDisposable;
    /**
     * Subscription to the sticky RefreshFromLocationEvent. It is bound to the fragment itself
     * rather than to the view lifecycle, so it is also disposed explicitly in onDestroy.
     */
    public Disposable disposableLocation;

    public RecyclerView rvRecommend;
    public CommonMuliteAdapter resumeAdapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Overlay that searchCountDown shows briefly and then fades out. It is hidden again with GONE
     * when the fade ends.
     */
    public View searchRadarView;
    /**
     * Set once the overlay has been shown, so each fragment instance shows it at most once, on top
     * of the once-per-day check.
     */
    public boolean hasShowRadarView = false;

    /**
     * Starts as true and is overwritten only by a successful publish-status response. While false,
     * taps open the publish dialog, items are blurred, empty results are replaced with mock data,
     * and partJobId is forced to 0.
     */
    public boolean hasPublishJob = true;

    /**
     * A value of 0 or below means no job is selected. Any positive value is sent as the partJobId
     * request parameter, added to commonRemark, and used to attach invite rights to the result.
     */
    public long partJobId = 0;
    public String partJobTitle;//当前选中的job name
    public ResumeServiceV2 serviceV2;
    /**
     * View type key that ties ResumeRecommend data to ResumeRecommendCandidateV2VH in the
     * multi-type adapter. TemplateData entries built in getRecommendResumes must use this same
     * key.
     */
    public static final int holderTypeCandidate = 0;//候选人

    /**
     * Tracking payloads, each created lazily on first use and then reused. Only their remark is
     * replaced on every report.
     */
    public TraceData tdEmpty, tdRecommend, tdInviteSuccess;
    /**
     * Base remark map created in onCreate with fixed keys. getRecommendResumes adds or removes
     * "partJobId" in it, and the map is copied or passed to holders, dialogs and the tip views for
     * tracking.
     */
    public HashMap<String, String> commonRemark;

    public View containerChangeJob;
    public TextView tvCurJob;
    public PublishJobTipView publishJobTipView;

    /**
     * Accumulated job pages. The picker adapter is given this same list instance, so clearing or
     * appending here changes what the dialog shows after notifyDataSetChanged.
     */
    public final ArrayList<JobResult> resumeJobsResults = new ArrayList<>();
    /**
     * Page of jobs to request next. It is reset to 1 before any full reload and incremented only
     * by the picker's load-more listener.
     */
    public int pageNum = 1;
    /**
     * Total job count, taken only from the page-1 response and shown in the picker header.
     */
    public int jobCount;
    /**
     * Blocks a second load-more while one is pending. It is cleared when a jobs response arrives
     * in onNext.
     */
    public boolean isLoadingMore = false;

    public View recommandView;
    /**
     * The picker dialog and its views are built once in showSelectedJobDialog and reused
     * afterwards. recyclerView stays null until then, which requestJobsList checks before touching
     * it.
     */
    public ResumeBottomShowDialog recommandDialog;
    public TextView tvCount;
    public LimitHeightRecyclerView recyclerView;
    public boolean needTipsOnVisible;//当在不可见状态时如果发生了job切换，需要在可见的时候进行提示
    /**
     * Gates the blocking loading dialog in publishJobInfo so it appears only before the first
     * visible pass.
     */
    public boolean isFirstInit = true;//第一次初始化界面
    public InviteTipView topInviteLl;
    /**
     * Obtained from the host activity's ViewModel store in onActivityCreated, so the instance is
     * shared with other fragments of the same activity. Its updateInCandidate is called on each
     * visible pass.
     */
    public CandidateLocalVM candidateLocalVM;
    public View tipsInviteFl, tipsInviteOk;
    public TextView tips_invite_title;

    public ResumeRecommendFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.resume_fragment_recommed;
    }

    /**
     * Location callback registered by refreshPage through RouteTrackUtil.startAddLocation. A fresh
     * fix reloads jobs from page 1, which in turn can auto-select a job and load recommendations.
     */
    @Override
    public void getLocation(LocationInfoEntity locationInfoEntity) {
        refreshJobList();
    }


    /**
     * Registers the three RxBus listeners. The first two are bound to the view lifecycle owner, so
     * this must run after the view exists, which is why it is called from onActivityCreated.
     */
    public void initEvent() {
        //job切换事件
        RxBus.getInstance().toObservableSticky(getViewLifecycleOwner(), SelectOneJobsForResumeEvent.class).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SelectOneJobsForResumeEvent) {
                    // Resets paging before switching, because a switch may fall through to
                    // refreshJobList, which also starts at page 1.
                    pageNum = 1;
                    SelectOneJobsForResumeEvent jobsForResumeEvent = (SelectOneJobsForResumeEvent) o;
                    selectJob(jobsForResumeEvent);
                }
            }
        });
        //外部切换职位
        RxBus.getInstance().toObservable(getViewLifecycleOwner(), ChangeToJob.class).subscribe(change -> {
            Long partjobId = change.getPartJobId();
            if (partjobId == null || partjobId == 0) {
                // A job is currently selected but the event carries none. The selection is dropped
                // only when it is not the first loaded job, and the list is reloaded so the first
                // job gets auto-selected. If the selection is already the first job, nothing
                // changes.
                if (partJobId > 0) {
                    //工作信息->无工作信息
                    if (!resumeJobsResults.isEmpty()) {
                        boolean isSelectedJob = resumeJobsResults.get(0).getPartJobId() == partJobId;
                        if (!isSelectedJob) {
                            //选择的job为其他job
                            partJobId = 0;
                            partJobTitle = null;
                            if (isFragmentVisible()) {
                                refreshJobList();
                            }
                        }
                    }
                } else {
                    //无工作信息->无工作信息
                    if (isFragmentVisible()) {
                        refreshJobList();
                    }
                }
            } else {
                // Events naming the job that is already selected are ignored, which avoids a
                // duplicate recommendation request.
                if (partJobId != partjobId.longValue()) {
                    JobResult jobResult = getJobById(partjobId);
                    Integer status = change.getStatus();
                    if (jobResult != null) {
                        //如果job存在于工作信息
                        partJobId = jobResult.getPartJobId();
                        partJobTitle = jobResult.getTitle();
                        if (partJobTitle != null) tvCurJob.setText(partJobTitle);
                    } else {
                        // A job missing from the loaded list is still adopted when the event
                        // status equals 3, using the event's own job name. Any other status clears
                        // the selection and falls back to reloading the list.
                        if (status != null && status == 3) {
                            partJobId = partjobId;
                            partJobTitle = change.getJobName();
                            if (partJobTitle != null) tvCurJob.setText(partJobTitle);
                        } else {
                            partJobId = 0;
                            partJobTitle = null;
                            tvCurJob.setText("");
                        }
                    }
                    // A resolved job loads recommendations directly. Otherwise the job list reload
                    // picks the first job, if any.
                    if (partJobId > 0) {
                        getRecommendResumes();
                    } else {
                        refreshJobList();
                    }
                }
            }
        });
        //定位权限发生变化
        disposableLocation = RxBus.getInstance().toObservableSticky(this, RefreshFromLocationEvent.class)
                .subscribe(new Consumer<RefreshFromLocationEvent>() {
                    @Override
                    public void accept(RefreshFromLocationEvent refreshFromLocationEvent) throws Exception {
                        refreshPage();
                        RxBus.getInstance().removeStickyEvent(RefreshFromLocationEvent.class);
                    }
                });
    }

    /**
     * Binds views and wires every listener. It runs from onViewCreated, before initEvent, so
     * tvCurJob and the other fields used by the event handlers are set before any event arrives.
     */
    public void initView(View view) {
        rvRecommend = view.findViewById(R.id.rvRecommed);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        searchRadarView = view.findViewById(R.id.view_search);
        containerChangeJob = view.findViewById(R.id.cl_change_job);
        tvCurJob = view.findViewById(R.id.tv_cur_job);
        publishJobTipView = view.findViewById(R.id.publish_job_view);
        topInviteLl = view.findViewById(R.id.top_invite_ll);
        tipsInviteFl = view.findViewById(R.id.tips_invite_fl);
        tipsInviteOk = view.findViewById(R.id.tips_invite_ok);
        tips_invite_title = view.findViewById(R.id.tips_invite_title);

        refreshLayout.setRefreshing(false);
        // Pull-to-refresh reloads only the recommendations for the current partJobId, not the job
        // list. The spinner is stopped in that request's onComplete.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecommendResumes();
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvRecommend.setLayoutManager(manager);
        // Each card gets 8dp padding on the left, right and bottom and none on top, so adjacent
        // cards are separated by 8dp.
        int dp8 = ScreenUtil.dp2px(rvRecommend.getContext(), 8);
        rvRecommend.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(dp8, 0, dp8, dp8);

            }
        });
        resumeAdapter = new CommonMuliteAdapter(rvRecommend.getContext());
        resumeAdapter.registerItemHolder(holderTypeCandidate, ResumeRecommendCandidateV2VH.class,
                ResumeRecommend.class);
        rvRecommend.setAdapter(resumeAdapter);
        // The callbacks read the fragment fields at call time, so holders always see the current
        // partJobId, remark map and publish state rather than values captured at bind time.
        resumeAdapter.registerHolderCallBack(holderTypeCandidate, new ResumeRecommendCandidateV2VH.RecommendItemCallback() {
            @Override
            public long partJobId(ResumeRecommend data) {
                return partJobId;
            }

            @Override
            public HashMap<String, String> commonRemark() {
                return commonRemark;
            }

            @Override
            public boolean needBlur() {
                // Items are blurred exactly when no job is published, which covers the mock
                // entries shown in that state.
                return !hasPublishJob;
            }

            @Override
            public void invite(@NotNull ResumeRecommend data, int position) {

                // Without a published job, inviting is replaced by the publish prompt and no
                // invite request is made.
                if (!hasPublishJob) {
                    showPublishDialog();
                    return;
                } else {
                    // candidateAction is created lazily and reused, so initInviteAction must run
                    // before its first use here.
                    initInviteAction();
                    candidateAction.invite(String.valueOf(partJobId), data, position);
                    // Inviting a candidate at any adapter position other than 0 clears the
                    // guide-bubble flag on the item at position 0 and redraws it. Inviting
                    // position 0 itself leaves the flag untouched.
                    if (position != 0) {
                        TemplateData item = resumeAdapter.getItem(0);
                        if (item != null && item.getData() instanceof ResumeRecommend) {
                            ((ResumeRecommend) item.getData()).client_p_show_invite_tip = false;
                            resumeAdapter.notifyItemChanged(0);
                        }
                    }

                }
            }

            @Override
            public void itemClick(@NotNull ResumeRecommend data, boolean hasInvite) {
                // The same publish gate applies to opening a candidate's detail page.
                if (!hasPublishJob) {
                    showPublishDialog();
                } else {
                    // Passes the current job id and title along with the candidate, so the detail
                    // page works in the context of the selected job.
                    QtsRouter.newInstance("/resume/center/candidate")
                            .withLong("accountId", data.getAccountId())
                            .withLong("partjobId", partJobId)
                            .withInt("recommendType", data.getRecommendType())
                            .withString("partJobTitle", partJobTitle)
                            .withBoolean("hasInvite", hasInvite)
                            .withString("buttonStr", data.buttonStr)
                            .navigation();
                }
            }


        });
        containerChangeJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // Opens the picker when jobs are already loaded. Otherwise it reloads page 1,
                // which may auto-select a job instead of opening any dialog.
                if (resumeJobsResults != null && !resumeJobsResults.isEmpty()) {
                    showSelectedJobDialog();
                } else {
                    refreshJobList();
                }
            }
        });

        // Dismisses the invite tip bubble manually and reports the click. The same bubble is also
        // auto-hidden after 5 seconds in showTopInvite.
        tipsInviteOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                InviteUtils.Companion.hideInviteTips(tipsInviteFl);
                TrackerCompact.INSTANCE.trackerClickEvent(
                        EventEntityCompat.buildEvent("", "QTS106514360000"));
            }
        });
    }

    /**
     * True only when no job is published and permission section 1101 is not granted. In that state
     * recommendations are suppressed and the no-location view is shown.
     */
    private boolean needShowLocationTipView() {
        return !hasPublishJob
                && !PermissionHelper.instance.isPermissionGranted(requireActivity(), 1101L);

    }

    /**
     * Runs after onViewCreated, so getViewLifecycleOwner is valid for the subscriptions in
     * initEvent.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEvent();
        candidateLocalVM = ViewModelProviders.of(getActivity()).get(CandidateLocalVM.class);
    }

    /**
     * Creates the HTTP service and the base remark map before any request or callback can use
     * them. It then applies any job id passed in the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceV2 = DiscipleHttp.create(ResumeServiceV2.class);
        commonRemark = new HashMap<>();
        commonRemark.put("ab", "a");
        commonRemark.put("pageType", "合适的人");
        parsArgument();
    }


    /**
     * Reads partJobId as a string argument. If it fails to parse, the exception is swallowed,
     * partJobId keeps its current value and no title is taken. For example, "123" yields partJobId
     * 123 and the title from the "partJobTitle" argument.
     */
    private void parsArgument() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String partJobIdStr = arguments.getString("partJobId");
            if (!TextUtils.isEmpty(partJobIdStr)) {
                try {
                    partJobId = Long.parseLong(partJobIdStr);
                    partJobTitle = arguments.getString("partJobTitle");
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Asks the server whether the account has ongoing jobs, updates the blur, dialog and
     * visibility state from the answer, and then always continues with refreshPage.
     */
    private void publishJobInfo() {

        if (isFirstInit) {
            showDialogLoading();
        }
        // Bound to the lifecycle so the callback does not run after the fragment is destroyed.
        // DefaultTransformer is given the activity.
        serviceV2.getPublishStatus(new HashMap<>()).compose(new DefaultTransformer<>(getActivity())).compose(bindToLifecycle()).subscribe(new BaseObserver<BaseResponse<PublishStatusResp>>(getContext()) {
            @Override
            public void onComplete() {
                // The loading dialog is hidden on both completion and result, so it closes
                // whichever callback runs first.
                hideDialogLoading();
            }

            @Override
            public void onNext(@NotNull BaseResponse<PublishStatusResp> response) {
                hideDialogLoading();
                if (response.getSuccess() && response.getData() != null) {

                    // For example, onGoingNum 0 makes hasPublishJob false and resets partJobId to
                    // 0, so later requests carry no job id. Any count of 1 or more keeps the
                    // current selection.
                    hasPublishJob = response.getData().onGoingNum > 0;
                    if (!hasPublishJob) {
                        partJobId = 0L;
                    }
                    refreshStatusView();
                }
                // Runs even when the response is unsuccessful, so the page still refreshes using
                // the previous hasPublishJob value.
                refreshPage();
            }

        });
    }


    /**
     * Restarts paging so the response handler clears the list and reads the total count again.
     */
    private void refreshJobList() {
        pageNum = 1;
        requestJobsList();
    }

    /**
     * Loads one page of jobs for pageNum, maps the response to its data, merges it into
     * resumeJobsResults, updates the job bar, and auto-selects the first job when none is
     * selected.
     */
    private void requestJobsList() {
        serviceV2.getJobsRecruitment(1, pageNum, 10000)
                .compose(new DefaultTransformer<>(getActivity()))
                .compose(bindToLifecycle())
                .map(new Function<BaseResponse<JobsEntity>, JobsEntity>() {
                    @Override
                    public JobsEntity apply(BaseResponse<JobsEntity> jobsEntityBaseResponse) throws Exception {
                        return jobsEntityBaseResponse.getData();
                    }
                })
                .subscribe(new ToastObserver<JobsEntity>(getContext()) {
                    @Override
                    public void onComplete() {
                        // Stops the pull-to-refresh spinner once the stream finishes.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(JobsEntity jobsEntity) {

                        isLoadingMore = false;
                        // Page 1 replaces the accumulated list and the stored total. Later pages
                        // only append.
                        if (pageNum == 1) {
                            resumeJobsResults.clear();
                            jobCount = jobsEntity.getTotalCount();
                        }
                        List<JobResult> datas = jobsEntity.getResults();
                        if (datas != null && datas.size() > 0) {
                            resumeJobsResults.addAll(datas);
                        }

                        if (resumeJobsResults.size() > 0) {
                            containerChangeJob.setVisibility(View.VISIBLE);
                            //默认选中第一个
                            if (partJobId <= 0) {
                                tvCurJob.setText(resumeJobsResults.get(0).getTitle());
                                setSelectJobResult(resumeJobsResults.get(0));
                                if (pageNum == 1) {
                                    if (isFragmentVisible()) {
                                        ToastUtils.showShortStr("已自动为您切换最新正在招聘的职位");
                                    } else {
                                        needTipsOnVisible = true;
                                    }
                                }
                            }
                        } else {
                            // With no jobs, the job bar is hidden and the selection is cleared.
                            // setSelectJobResult(null) still requests recommendations, without a
                            // job id.
                            containerChangeJob.setVisibility(View.GONE);
                            setSelectJobResult(null);
                        }
                        // The picker exists only after it has been opened once. For example, with
                        // a total of 45 jobs and pageNum 2, 45 > 40 enables load-more; at pageNum
                        // 3, 45 > 60 is false and load-more is disabled.
                        if (recyclerView != null) {
                            recyclerView.notifyDataSetChanged();
                            if (jobsEntity.getTotalCount() > pageNum * 20) {
                                recyclerView.setLoadMore(true);
                            } else {
                                recyclerView.setLoadMore(false);
                            }
                        }

                    }
                });
    }

    /**
     * Builds the request from partJobId, the coordinates and the stored town id. It zips the
     * invite-rights call with the recommendation call and renders the list, the empty view or mock
     * data, then reports exposure.
     */
    private void getRecommendResumes() {
        // May briefly show the search overlay, at most once per day and only when permission is
        // granted.
        searchCountDown();
        // When the in-memory coordinates are empty, the values stored in preferences are copied
        // into the shared constants, so later requests reuse them as well.
        if (TextUtils.isEmpty(BaseParamsConstants.LONGITUDE) || TextUtils.isEmpty(BaseParamsConstants.LATITUDE)) {
            //尝试获取下本地经纬度
            BaseParamsConstants.LONGITUDE = PreferenceHolder.INSTANCE.getString("longitude");
            BaseParamsConstants.LATITUDE = PreferenceHolder.INSTANCE.getString("latitude");
        }

        final HashMap<String, String> hashMap = new HashMap<>();
        // The job id goes into both the request and the shared remark. When no job is selected,
        // the key is removed from the remark so stale ids are not reported.
        if (partJobId > 0) {
            hashMap.put("partJobId", partJobId + "");
            commonRemark.put("partJobId", String.valueOf(partJobId));
        } else {
            commonRemark.remove("partJobId");
        }
        hashMap.put(BaseParamsConstants.KEY_LONGITUDE, BaseParamsConstants.LONGITUDE);
        hashMap.put(BaseParamsConstants.KEY_LATITUDE, BaseParamsConstants.LATITUDE);
        hashMap.put("selectTownId", PreferenceHolder.INSTANCE.getString("townId"));

        Observable<BaseResponse<InviteTipEntity>> candidateRightsObserver = serviceV2.getCandidateRights(new HashMap<String, String>())
                .compose(new DefaultTransformer<>(getActivity()));
        Observable<BaseResponse<ResumeRecommendList>> recommendResumeObserver = serviceV2.getRecommendResumes(hashMap)
                .compose(new DefaultTransformer<>(getActivity()));

        // zip emits only once both calls have emitted, and an error from either one fails the
        // whole stream. The rights data is attached only when a job is selected and is set to null
        // otherwise, which hides the top invite bar further down.
        Observable.zip(candidateRightsObserver, recommendResumeObserver, new BiFunction<BaseResponse<InviteTipEntity>, BaseResponse<ResumeRecommendList>, BaseResponse<ResumeRecommendList>>() {
            @Override
            public @NonNull
            BaseResponse<ResumeRecommendList> apply(@NonNull BaseResponse<InviteTipEntity> inviteTipEntityBaseResponse, @NonNull BaseResponse<ResumeRecommendList> resumeRecommendListBaseResponse) throws Exception {

                if (resumeRecommendListBaseResponse.getData() != null) {
                    if (partJobId > 0) {
                        resumeRecommendListBaseResponse.getData().setClient_recommend_rights(inviteTipEntityBaseResponse.getData());
                    } else {
                        resumeRecommendListBaseResponse.getData().setClient_recommend_rights(null);
                    }
                }
                return resumeRecommendListBaseResponse;
            }
        })
                .compose(bindToLifecycle())
                .subscribe(new DataObserver<ResumeRecommendList>(getContext()) {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onResult(@Nullable ResumeRecommendList response) {
                        // While the no-location placeholder applies, results are discarded and
                        // only the footer is removed. The adapter keeps the empty view set by
                        // showNoLocation.
                        if (needShowLocationTipView()) {
                            resumeAdapter.removeAllFooter();
                            //权限不开，不展示推荐人才
                            return;
                        }

                        boolean isMockData = false;
                        // With no published job and no real results, five placeholder entries are
                        // shown instead. They are blurred through needBlur and counted with isMock
                        // "1" in tracking.
                        if (!hasPublishJob && (response == null || response.getRecommends() == null || response.getRecommends().size() == 0)) {
                            //mock data
                            isMockData = true;
                            response = initMockData();
                        }
                        if (response != null && response.getRecommends() != null && response.getRecommends().size() > 0) {
                            ArrayList<ResumeRecommend> resumeRecommends = response.getRecommends();
                            int inviteNum = resumeRecommends.size();
                            List<TemplateData> resumeCommends = new ArrayList<>();


                            // The top invite bar is shown whenever rights data is present. The tip
                            // bubble is requested only when the rights carry a non-empty expiry
                            // message, which also becomes the bubble title.
                            if (response.getClient_recommend_rights() != null) {
                                topInviteLl.bindData(response.getClient_recommend_rights(), "附近求职者");
                                boolean hasTips = !TextUtils.isEmpty(response.getClient_recommend_rights().getExpiredMsg());
                                if (hasTips) {
                                    tips_invite_title.setText(response.getClient_recommend_rights().getExpiredMsg());
                                }
                                showTopInvite(true, hasTips);
                            } else {
                                showTopInvite(false, false);
                            }

                            for (int i = 0; i < inviteNum; i++) {
                                ResumeRecommend resumeRecommend = resumeRecommends.get(i);
                                // Only the first item can get the guide bubble. It is flagged when
                                // a job is published and the stored "invite_tips_time" is absent
                                // or differs from today's date in the yMd format.
                                if (i == 0) {
                                    //第一个，确认显示引导气泡

                                    String currentDateStr = QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2);
                                    String oldDateStr = PreferenceHolder.INSTANCE.getString("invite_tips_time");
                                    if (hasPublishJob && (oldDateStr == null || !oldDateStr.equals(currentDateStr))) {
                                        resumeRecommend.client_p_show_invite_tip = true;
                                    }

                                }
                                TemplateData templateData = new TemplateData(holderTypeCandidate, resumeRecommend);
                                resumeCommends.add(templateData);
                            }
                            // Replaces the whole list. The end footer and the status views are
                            // then refreshed so they match the new data.
                            resumeAdapter.setDatas(resumeCommends);
                            addFooter();
                            refreshStatusView();

                            if (tdRecommend == null) {
                                tdRecommend = new TraceData(8283L, 2052L, -1L);
                            }
                            final HashMap<String, String> remark = new HashMap<>(commonRemark);
                            // inviteNum comes from the response, while count is the number of
                            // items actually shown, which is 5 for mock data.
                            remark.put("inviteNum", String.valueOf(response.inviteNum));
                            remark.put("count", String.valueOf(inviteNum));
                            remark.put("isMock", isMockData ? "1" : "0");
                            tdRecommend.remark = GsonUtils.GsonString(remark);
                            TraceDataUtil.traceExposureEvent(tdRecommend);
                        } else {

                            // Empty result: an empty-state view is inflated and filled with the
                            // server's tips text when there is one, and that reason is copied into
                            // the tracking remark.
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.resume_recommed_empty, rvRecommend, false);
                            TextView emptyText = view.findViewById(R.id.emptyText);
                            if (tdEmpty == null) {
                                tdEmpty = new TraceData(8283L, 2038L, -1L);
                            }
                            final HashMap<String, String> remark = new HashMap<>(commonRemark);
                            if (response != null && !TextUtils.isEmpty(response.getTips())) {
                                emptyText.setText(response.getTips());
                                remark.put("reason", response.getTips());
                            }
                            tdEmpty.remark = GsonUtils.GsonString(remark);

                            // Footer and data are cleared before the empty view is set, so no
                            // stale rows or footer remain next to it.
                            resumeAdapter.removeAllFooter();
                            resumeAdapter.setDatas(new ArrayList<TemplateData>());
                            resumeAdapter.setEmptyView(view);
                            traceEmpty();
                        }
                    }
                });
    }


    /**
     * Creates candidateAction on the first call only. Its listener maps loading to the fragment's
     * dialog and turns each invite outcome into UI updates and tracking.
     */
    private void initInviteAction() {
        if (candidateAction == null) {
            IActionListener listener = new IActionListener() {
                @Override
                public void showLoading() {
                    showDialogLoading();
                }


                @Override
                public void dismissLoading() {
                    hideDialogLoading();
                }

                @Override
                public void inviteResult(@NotNull CommunicationMember inviteBean, ResumeRecommend data, int position) {
                    // On success, the item at the reported position is marked invited and given
                    // the returned IM info in place, then redrawn without reloading the list.
                    if (inviteBean.isInviteSuccess()) {
                        //成功展示toast
                        String msg = inviteBean.msg;
                        // A null server message falls back to a fixed default text.
                        if (msg == null) {
                            msg = "已邀约他交换联系方式";
                        }
                        ToastUtils.showCustomizeImgToast(getContext(),
                                msg, R.drawable.common_ic_white_check_bg);
                        //更新item
                        TemplateData item = resumeAdapter.getItem(position);
                        if (item != null && item.getData() instanceof ResumeRecommend) {
                            ((ResumeRecommend) item.getData()).markInviteStatus(true);
                            ((ResumeRecommend) item.getData()).client_p_imInfo = inviteBean.imAccountVO;
                            resumeAdapter.notifyItemChanged(position);
                        }
                        // Decrements the top bar's counter only while the bar is visible.
                        if (topInviteLl != null && topInviteLl.getVisibility() == View.VISIBLE) {
                            topInviteLl.minus();
                        }

                        if (tdInviteSuccess == null) {
                            tdInviteSuccess = new TraceData(8284L, 2043L, -1L);
                        }

                        // Success tracking copies the base remark and adds the candidate's id,
                        // activity label, distance and, when present, the recommendation reasons
                        // serialized as JSON.
                        HashMap<String, String> remark = new HashMap<>(commonRemark);
                        remark.put("accountId", String.valueOf(data.getAccountId()));
                        remark.put("activityLabel", data.activityLabel);
                        List<String> recommendReason = data.recommendReason;
                        if (recommendReason != null && !recommendReason.isEmpty()) {
                            remark.put("recommendReason",GsonUtils.GsonString(recommendReason));
                        }
                        remark.put("distance", String.valueOf(data.distanceDecimals));


                        tdInviteSuccess.remark = GsonUtils.GsonString(remark);
                        TraceDataUtil.traceExposureEvent(tdInviteSuccess);
                        // Broadcasts the invite, with the account id and the current job id as a
                        // string, so other screens can update.
                        RxBus.getInstance().post(new RecommendResumeInviteEvent(data.getAccountId(), inviteBean,partJobId+""));
                    } else {
                        //其他情况交由跳转处理，未处理时展示弹框
                        boolean handle = InviteUtils.Companion.jumpInviteByCommunicationMember(inviteBean);
                        if (!handle) {
                            InviteTipDialog dialog = new InviteTipDialog(getContext());
                            dialog.buildData(inviteBean, commonRemark).show();
                        }
                    }
                }

            };
            candidateAction = new RecommendCandidateAction(getContext(), listener);
        }
    }

    /**
     * Builds a list of five fixed placeholder candidates with empty distances. It is used only
     * when no job is published and the server returned nothing.
     */
    private ResumeRecommendList initMockData() {
        ResumeRecommendList responseData = new ResumeRecommendList();
        ResumeRecommend mockData1 = new ResumeRecommend();
        mockData1.setHeadImg("https://image.example/avatar_1.png");
        mockData1.setSex(1);
        mockData1.setAge(28);
        mockData1.setEducationType(4);
        mockData1.activityLabel = "今日活跃";
        mockData1.setName("张三");
        mockData1.setDistance("");
        mockData1.setDistanceNew("");

        ResumeRecommend mockData2 = new ResumeRecommend();
        mockData2.setHeadImg("https://image.example/avatar_2.png");
        mockData2.setSex(1);
        mockData2.setAge(26);
        mockData2.setEducationType(6);
        mockData2.activityLabel = "· 在线";
        mockData2.setName("王五");
        mockData2.setDistance("");
        mockData2.setDistanceNew("");

        ResumeRecommend mockData3 = new ResumeRecommend();
        mockData3.setHeadImg("https://image.example/avatar_3.jpg");
        mockData3.setSex(2);
        mockData3.setAge(22);
        mockData3.setEducationType(4);
        mockData3.activityLabel = "今日活跃";
        mockData3.setName("赵六");
        mockData3.setDistance("");
        mockData3.setDistanceNew("");

        ResumeRecommend mockData4 = new ResumeRecommend();
        mockData4.setHeadImg("https://image.example/default-avatar.png");
        mockData4.setSex(2);
        mockData4.setAge(22);
        mockData4.setEducationType(4);
        mockData4.setName("孙七");
        mockData4.setDistance("");
        mockData4.setDistanceNew("");

        ResumeRecommend mockData5 = new ResumeRecommend();
        mockData5.setHeadImg("https://image.example/default-avatar.png");
        mockData5.setSex(1);
        mockData5.setAge(22);
        mockData5.setEducationType(4);
        mockData5.setName("周八");
        mockData5.setDistance("");
        mockData5.setDistanceNew("");


        ArrayList<ResumeRecommend> mockDatas = new ArrayList<>();

        mockDatas.add(mockData1);
        mockDatas.add(mockData2);
        mockDatas.add(mockData3);
        mockDatas.add(mockData4);
        mockDatas.add(mockData5);

        responseData.setRecommends(mockDatas);
        return responseData;
    }


    /**
     * Shows the search overlay at most once per day per device and once per fragment instance. It
     * is shown only when permission section 1101 is granted.
     */
    private void searchCountDown() {

        if (hasShowRadarView) {
            return;
        }
        String currentDateStr = QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2);
        String oldDateStr = PreferenceHolder.INSTANCE.getString("radar_search_time");
        // Compares today's yMd date string with the stored one. A missing value counts as a
        // different day.
        if (oldDateStr == null || !oldDateStr.equals(currentDateStr)) {
            if (searchRadarView != null && PermissionHelper.instance.isPermissionGranted(requireActivity(), 1101L)) {
                hasShowRadarView = true;
                searchRadarView.setVisibility(View.VISIBLE);
                // The overlay stays visible for 2500 ms, then fades out over 300 ms and is set to
                // GONE when the fade ends.
                searchRadarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //动画
                        AlphaAnimation closeAnim = new AlphaAnimation(1.0f, 0.0f);
                        closeAnim.setDuration(300);
                        closeAnim.setAnimationListener(new AnimationListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                super.onAnimationEnd(animation);
                                searchRadarView.setVisibility(View.GONE);
                            }
                        });
                        searchRadarView.startAnimation(closeAnim);
                    }
                }, 2500);
                //记录展示日期，当天不再展示
                PreferenceHolder.INSTANCE.putString("radar_search_time", QTDateUtils.getNowTime(QTDateUtils.DATE_FORMAT_yMd_2));
            }
        }

    }

    /**
     * Views must be bound here, before onActivityCreated registers the event handlers that use
     * them.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }


    /**
     * Each visible pass refreshes the publish status, which always ends in refreshPage. When a job
     * is already selected, recommendations are also reloaded at once.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            publishJobInfo();
            if (partJobId > 0) {
                getRecommendResumes();
            }
            // Shows the auto-switch toast that requestJobsList deferred while the fragment was
            // hidden, then clears the flag so it appears only once.
            if (needTipsOnVisible) {
                ToastUtils.showShortStr("已自动为您切换最新正在招聘的职位");
                needTipsOnVisible = false;
            }
            // After the first visible pass, publishJobInfo no longer shows the blocking loading
            // dialog.
            isFirstInit = false;
            traceExposure();
            candidateLocalVM.updateInCandidate();
        } else {
            // On hide, if the publish tip was showing, the main entrance view is made visible
            // again after 200 ms, because refreshStatusView hid it when showing the tip.
            if (publishJobTipView.getVisibility() == View.VISIBLE) {
                publishJobTipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getInstance().post(new MainEntranceViewVisibilityEvent(true, ResumeTabFragment.isBatch));
                    }
                }, 200);
            }
        }
    }

    /**
     * Switches between the job bar and the publish tip according to hasPublishJob, and posts the
     * matching entrance-visibility event. It returns early if the view has not been bound yet.
     */
    private void refreshStatusView() {
        if (containerChangeJob == null) {
            return;
        }
        if (hasPublishJob) {
            containerChangeJob.setVisibility(View.VISIBLE);
            publishJobTipView.setVisibility(View.GONE);

            RxBus.getInstance().post(new MainEntranceViewVisibilityEvent(true, ResumeTabFragment.isBatch));
        } else {
            containerChangeJob.setVisibility(View.GONE);

            // The publish tip, its exposure report and the hide event happen only when permission
            // section 1101 is granted. Otherwise the no-location view is shown by refreshPage
            // instead.
            if (PermissionHelper.instance.isPermissionGranted(requireActivity(), 1101L)) {
                publishJobTipView.setVisibility(View.VISIBLE);
                publishJobTipView.setRemark(commonRemark);
                publishJobTipView.traceExposure();
                RxBus.getInstance().post(new MainEntranceViewVisibilityEvent(false, ResumeTabFragment.isBatch));
            }
        }
    }


    /**
     * Opens the publish prompt used by both item callbacks when no job is published, passing the
     * base remark for tracking.
     */
    private void showPublishDialog() {
        PublishJobTipDialog dialog = new PublishJobTipDialog(rvRecommend.getContext());
        dialog.setRemark(commonRemark);
        dialog.show();
    }


    /**
     * Adds the single end-of-list footer after a successful load.
     */
    private void addFooter() {
        //先删除再添加确保只有一个尾巴

        resumeAdapter.removeFooter(0);
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.resume_foot_end, rvRecommend, false);
        resumeAdapter.addFooterView(footView, 1, 0);
    }


    /**
     * 根据事件中的partJobId切换当前职位
     *
     * @param jobsForResumeEvent
     */
    private void selectJob(SelectOneJobsForResumeEvent jobsForResumeEvent) {
        // Uses the same resolution rules as the ChangeToJob handler: a known job is taken from the
        // list, an unknown job is adopted with the event's name only when the status equals 3, and
        // otherwise the selection is cleared.
        long partjobId = jobsForResumeEvent.getPartJobId();
        JobResult jobResult = getJobById(partjobId);
        if (jobResult != null) {
            partJobId = jobResult.getPartJobId();
            partJobTitle = jobResult.getTitle();
            if (partJobTitle != null) tvCurJob.setText(partJobTitle);
        } else {
            if (jobsForResumeEvent.status == 3) {
                partJobId = partjobId;
                partJobTitle = jobsForResumeEvent.jobName;
                tvCurJob.setText(partJobTitle);
            } else {
                partJobId = 0;
                partJobTitle = null;
                tvCurJob.setText("");
            }
        }

        // A positive id loads recommendations. Otherwise the job list is reloaded, and it may
        // auto-select its first job.
        if (partJobId > 0) {
            getRecommendResumes();
        } else {
            refreshJobList();
        }

    }

    /**
     * Sets or clears the selection and always issues a recommendation request. It does not update
     * tvCurJob, so callers set the label themselves.
     */
    public void setSelectJobResult(JobResult jobResult) {
        if (jobResult == null) {
            partJobId = 0;
            partJobTitle = null;
        } else {
            partJobId = jobResult.getPartJobId();
            partJobTitle = jobResult.getTitle();
        }
        getRecommendResumes();
    }

    /**
     * Linear scan of the loaded jobs that returns the first entry with a matching id, or null when
     * none matches or the list is empty.
     */
    private JobResult getJobById(long partjobId) {
        if (!resumeJobsResults.isEmpty()) {
            for (JobResult jobResult : resumeJobsResults) {
                if (jobResult.getPartJobId() == partjobId) {
                    return jobResult;
                }
            }
        }
        return null;
    }

    /**
     * Builds the picker dialog only on the first call. Every call refreshes the list and the count
     * header and then shows the dialog.
     */
    private void showSelectedJobDialog() {
        if (recommandDialog == null) {
            recommandDialog = new ResumeBottomShowDialog(getContext());
            recommandView = View.inflate(getContext(), R.layout.layout_recommend_select_jobs_dialog, null);
            recyclerView = recommandView.findViewById(R.id.rv_recommend_select_jobs_list);

            tvCount = recommandView.findViewById(R.id.tv_count);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Each load-more moves to the next page and appends it to resumeJobsResults
                    // through requestJobsList. The flag drops any further triggers until a
                    // response arrives.
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        pageNum++;
                        requestJobsList();
                    }
                }
            });
            final CommonSimpleAdapter jobsAdapter = new CommonSimpleAdapter<JobResult>(ResumeRecommandSelectItemViewHolder.class, getContext());
            recyclerView.setAdapter(jobsAdapter);
            recyclerView.setMaxHeight(ScreenUtils.dp2px(getContext(), 468));
            recyclerView.setMinHeight(ScreenUtils.dp2px(getContext(), 215));

            // The adapter is given the fragment's own list, so pages appended later appear without
            // calling setDatas again.
            jobsAdapter.setDatas(resumeJobsResults);
            ResumeBottomShowDialog finalRecommandDialog = recommandDialog;
            jobsAdapter.registerHolderCallBack(new ResumeRecommandSelectItemViewHolder.RecommandSelectCallBack() {
                @Override
                public void onItemClick(JobResult jobResult, int position) {
                    // Tapping the job that is already selected does nothing and leaves the dialog
                    // open.
                    if (jobResult.getPartJobId() == partJobId) {
                        return;
                    }
                    setSelectJobResult(jobResult);
                    tvCurJob.setText(resumeJobsResults.get(position).getTitle());
                    recyclerView.notifyDataSetChanged();
                    finalRecommandDialog.dismiss();
                }

                @Override
                public boolean isSelected(long partJobId) {
                    return ResumeRecommendFragment.this.partJobId == partJobId;
                }

                @Override
                public void onShow(int position) {
                    // Reports exposure when the row at item count minus two is shown.
                    if (position == jobsAdapter.getItemCount() - 2) {
                        EventEntity eventEntity = EventEntityCompat.buildEvent("", "QTS106514411038");
                        eventEntity.distinctFields.put("type", "1");
                        TrackerCompact.INSTANCE.trackerExposureEvent(eventEntity);
                    }
                }
            });

            View footer = LayoutInflater.from(getContext()).inflate(R.layout.layout_resume_recommand_select_footer, recyclerView, false);
            // The footer closes the dialog, opens the publish-job page and reports the click.
            footer.setOnClickListener(v -> {
                finalRecommandDialog.dismiss();
                //发布新的职位;
                QtsRouter.newInstance("/jobs/publish_job").navigation();
                EventEntity eventEntity = EventEntityCompat.buildEvent("", "QTS106514411038");
                eventEntity.distinctFields.put("type", "1");
                TrackerCompact.INSTANCE.trackerClickEvent(eventEntity);
            });
            jobsAdapter.addFooterView(footer, 1);
            recommandView.findViewById(R.id.iv_close).setOnClickListener(v -> recommandDialog.dismiss());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The content view is added only when the dialog is first built, so later calls reuse
            // the same view tree.
            recommandDialog.addContentView(recommandView, params);
        }

        recyclerView.notifyDataSetChanged();
        if (tvCount != null) {
            tvCount.setText("已发布 " + jobCount + " 个职位，切换查看推荐候选人");
        }
        recommandDialog.show();
    }

    /**
     * Removes the sticky job-selection event so it is not replayed to a new instance. It then
     * disposes the manual subscriptions, unregisters the location callback, and clears the timers
     * held in compositeDisposable.
     */
    @Override
    public void onDestroy() {
        RxBus.getInstance().removeStickyEvent(SelectOneJobsForResumeEvent.class);
        if (disposableLocation != null) {
            disposableLocation.dispose();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        RouteTrackUtil.getInstance().removeCallback(this);
        compositeDisposable.clear();
        super.onDestroy();
    }


    /**
     * 展示未开启定位的提示，点击后申请定位权限
     */
    private void showNoLocation() {
        // Builds the placeholder view and attaches a tap handler that requests permission section
        // 1101 and refreshes the page once access is granted.
        NoLocationView noLocationView = new NoLocationView(getContext());
        noLocationView.setOpenLocationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                noLocationView.traceClick();
                if (mDisposable != null) {
                    mDisposable.dispose();//点击的时候，重复订阅解一下，防止多次监听
                }
                // Only a granted result triggers refreshPage. Denials and errors leave the
                // placeholder in place.
                mDisposable = PermissionHelper.instance.requestSectionPermission(requireActivity(), 1101L)
                        .subscribe(new Consumer<PermissionResult>() {
                            @Override
                            public void accept(PermissionResult result) throws Exception {
                                if (result.isGranted()) {
                                    refreshPage();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                //do noting
                            }
                        });
            }
        });
        // Clears the list and shows the placeholder as the adapter's empty view. The placeholder
        // is centered in a full-size frame with 32dp side margins.
        resumeAdapter.setDatas(new ArrayList<TemplateData>());
        FrameLayout frameLayout = new FrameLayout(getContext());
        noLocationView.setGravity(Gravity.CENTER);
        frameLayout.addView(noLocationView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtil.dp2px(getContext(), 32);
        layoutParams.gravity = Gravity.CENTER;

        noLocationView.setLayoutParams(layoutParams);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resumeAdapter.setEmptyView(frameLayout);
        noLocationView.setRemark(commonRemark);
        noLocationView.traceExposure();


    }

    /**
     * 刷新页面
     */
    private void refreshPage() {
        // When the location tip applies, the placeholder is shown and pull-to-refresh is stopped
        // and disabled. Otherwise refresh is re-enabled and either a new location fix or a job
        // list reload follows.
        if (needShowLocationTipView()) {
            showNoLocation();
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(false);
        } else {
            refreshLayout.setEnabled(true);
            // When RouteTrackUtil reports the stored location is over an hour old, a new fix is
            // requested and getLocation reloads the jobs later. Otherwise the jobs are reloaded at
            // once.
            boolean needRefreshLocation = RouteTrackUtil.isOver1HourLocation(getContext());
            if (needRefreshLocation) {
                RouteTrackUtil.getInstance().startAddLocation(this);
            } else {
                refreshJobList();
            }
        }
    }

    /**
     * Reports the empty-state exposure using the payload prepared in the empty branch of
     * getRecommendResumes.
     */
    private void traceEmpty() {
        if (tdEmpty != null) {
            TraceDataUtil.traceExposureEvent(tdEmpty);
        }
    }

    /**
     * Re-reports the publish tip's exposure on each visible pass, but only while the tip is shown.
     */
    private void traceExposure() {
        if (publishJobTipView.getVisibility() == View.VISIBLE) {
            publishJobTipView.traceExposure();
        }
    }


    /**
     * Shows or hides the top invite bar. The bubble appears only if it is not already visible and
     * InviteUtils allows it, and it hides itself after 5 seconds through a timer held in
     * compositeDisposable. Hiding the bar also hides an open bubble.
     */
    private void showTopInvite(boolean needShow, boolean showTips) {
        if (needShow) {
            topInviteLl.setVisibility(View.VISIBLE);
            if (showTips) {
                if (tipsInviteFl.getVisibility() != View.VISIBLE && InviteUtils.Companion.showInviteTips()) {
                    tipsInviteFl.setVisibility(View.VISIBLE);
                    TrackerCompact.INSTANCE.trackerExposureEvent(
                            EventEntityCompat.buildEvent("", "QTS106514360000"));
                    compositeDisposable.add(Observable.timer(5000, TimeUnit.MILLISECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    InviteUtils.Companion.hideInviteTips(tipsInviteFl);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                }
                            }));
                }
            }
        } else {
            topInviteLl.setVisibility(View.GONE);
            if (tipsInviteFl.getVisibility() == View.VISIBLE) {
                InviteUtils.Companion.hideInviteTips(tipsInviteFl);
            }
        }
    }

    /**
     * Created by initInviteAction on the first invite and reused for every later invite.
     */
    public IRecommendCandidateAction candidateAction;
    /**
     * Holds the bubble auto-hide timers and is cleared in onDestroy, so a pending timer does not
     * touch views after destruction.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
}
