/*
 * Shows one paged list of job applicants for the state code in resumeType, with filtering, batch
 * selection and per-applicant actions. initData resets the filters, reads the arguments and asks
 * ResumePresenter for page 1; each page arrives in displayData, which replaces or appends rows,
 * sets load-more and updates the queue badge. The filter fields, pageNum and the isRunning flag
 * are shared by pull-to-refresh, load-more, the filter callbacks and the RxBus subscribers, and
 * each path re-requests with the same arguments. initData relies on the views and adapter set up
 * in initView, so initView must run first. Dialogs and popups are built lazily on first use and
 * reused afterwards.
 */
package com.quavalio.company.resume.fragment;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.api.CommonApiOldService;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BatchPayBean;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.bean.QueuingJobInfoBean;
import com.quavalio.company.lib.bean.RecruitmentProblemOption;
import com.quavalio.company.lib.bean.ResourceEntity;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.event.BatchStatusEvent;
import com.quavalio.company.lib.event.RefreshExpandCountDialogEvent;
import com.quavalio.company.lib.event.RefreshListEvent;
import com.quavalio.company.lib.event.RejectEvent;
import com.quavalio.company.lib.event.ResumeEvaluationEvent;
import com.quavalio.company.lib.event.ResumeFilterHideEvent;
import com.quavalio.company.lib.event.StartP2PSessionEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.GuideView;
import com.obdatix.common.commonwidget.IconFontMixView;
import com.quavalio.company.lib.widget.dialog.ExpandEmployAccountDialog;
import com.quavalio.company.lib.widget.dialog.QueuingJobListDialog;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.company.lib.widget.popupwindow.PhoneAndSmsPopWindow;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeListAdapter;
import com.quavalio.company.resume.callback.ResumeFilterCallback;
import com.quavalio.company.resume.callback.ResumeListItemCallback;
import com.quavalio.company.resume.entity.ResumeListEntity;
import com.quavalio.company.resume.entity.ResumePartJobEntity;
import com.quavalio.company.resume.entity.ResumeProrityEntity;
import com.quavalio.company.resume.event.ComplaintChangeEvent;
import com.quavalio.company.resume.model.UnPassValidateEntity;
import com.quavalio.company.resume.presenter.ResumePresenter;
import com.quavalio.company.resume.ui.ResumeDetailActivity;
import com.quavalio.company.resume.ui.ResumeRejectActivity;
import com.quavalio.company.resume.util.ResumeUtils;
import com.quavalio.company.resume.widget.OnTouchRelativeLayout;
import com.quavalio.company.resume.widget.RecyclerViewScrollListener;
import com.quavalio.company.resume.widget.ResumeFilterView;
import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.util.TrackerUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ResumeFragment extends BaseResumeFragment<ResumePresenter> implements ResumeListItemCallback {

    /**
     * State code read from the arguments. Types 30 and 50 show the filter bar and load the job and
     * question filters, type 30 alone gets the queue badge and guide, and other types hide the
     * filter.
     */
    public int resumeType;
    public AutoSwipeRefreshLayout mAutoSwipeRefreshLayout;
    public ResumeListAdapter mResumeListAdapter;
    public LinearLayout llBatchInfo;
    public ImageView ivCheckAll;
    public TextView tvCheckAll;
    public Button btnBatchDiscard;
    public Button btnBatchPass;
    /**
     * Also set when the selection reaches the 50-item batch limit, not only when every row is
     * selected.
     */
    public boolean isChecked;// 是否已经全选
    /**
     * Selection set handed over by the adapter in onCheckBoxClick; it stays null until the first
     * checkbox tap, which is why the batch buttons check for null.
     */
    public Set<ResumeEntity> mCheckItem;//用于保存点击选中的简历项
    public String companyRemark;
    public String userRemark;
    public String keyWord;
    public Integer sex;
    /**
     * Priority filter key from onProrityClick; resetFiler clears it back to null.
     */
    public String prorityKey;
    /**
     * Null means no job filter: parseIntent sets it only for positive ids, and onPartJobClick maps
     * the filter's 0 entry back to null.
     */
    public Long partJobId;//兼职id
    /**
     * Gates the discard confirm button; any discard attempt clears it, and later confirms are
     * ignored until something sets it true again.
     */
    public boolean mDiscardClickable = true;
    /**
     * The first tap in onGetMobileClick sends the request and clears this flag, so further taps
     * only log statistics until it is set true again.
     */
    public boolean mGetMobileClickable = true;
    /**
     * Same single-request gate as mGetMobileClickable, for onPassClick.
     */
    public boolean mPassClickable = true;
    public LoadMoreRecyclerView mLoadMoreRecyclerView;
    public WrapLinearLayoutManager mLinearLayoutManager;
    public String mPhone;
    /**
     * 1-based page index. displayData assumes pages of 20 rows when it decides whether more pages
     * exist.
     */
    public int pageNum = 1;
    public View mNoDataView;
    public TextView tvNoData;

    public Dialog mDiscardDialog;
    public TextView tvTitle, tvTips;
    public TextView tvConfirm;
    public TextView tvCancel;
    /**
     * Row opened for evaluation, used by the ResumeEvaluationEvent subscriber to update that row;
     * -1 means none yet.
     */
    public int mClickedPosition = -1;
    /**
     * Row opened in the detail screen, used by the ComplaintChangeEvent subscriber; -1 means none
     * yet.
     */
    public int mDetailPosition = -1;
    public PhoneAndSmsPopWindow mContactWindow;
    public FrameLayout llQueueingCount;//"待录取数量"标志
    public IconFontMixView tvQueuingCount;
    /**
     * Set by pull-to-refresh and cleared by displayData, except when page 1 comes back empty.
     */
    public boolean isRefresh = false;
    public int queueingCount;//此刻的待录取数量
    public PopupWindow mToGetPhoneWindow;
    public QueuingJobListDialog mQueueJobListDialog;
    public ExpandEmployAccountDialog mExpandAccountDialog;
    public Dialog mSignUsedOutDialog;

    /**
     * Comma-terminated part-job ids of the latest non-empty page, e.g. "12,34,", used to mark jobs
     * in the queue dialog.
     */
    public StringBuilder mPartjobIds;

    /**
     * Question-answer filter set only by onConditionClick; resetFiler does not clear it, so it
     * keeps any earlier value.
     */
    public String mRecruitAssistantQA;

    public ResumeFilterView mResumeFilterView;

    /**
     * Tracking page id chosen per resumeType in initData and passed to the adapter and to the
     * filter-bar tags.
     */
    public long firstId = 0L;

    /**
     * Stores resumeType under "resumeType", the key parseIntent reads back.
     */
    public static ResumeFragment newInstance(int resumeType) {
        ResumeFragment mFragment = new ResumeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("resumeType", resumeType);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /** The applicants-by-state page's badge: told the list's total and each applicant that leaves it. */
    public interface RedPeopleCountListener {
        void minusOne();

        void peopleChange(int count);
    }

    public RedPeopleCountListener mRedPeopleCountListener;

    public void setRedPeopleCountCallBack(RedPeopleCountListener listener) {
        mRedPeopleCountListener = listener;
    }

    /** A tab of one job's applicants (a partJobId of 0 means all jobs). */
    public static ResumeFragment newInstance(int resumeType, long partJobId, boolean isFromHome) {
        // newInstance(int) always attaches a bundle, so getArguments() is non-null here.
        ResumeFragment mFragment = newInstance(resumeType);
        mFragment.getArguments().putLong("partJobId", partJobId);
        mFragment.getArguments().putBoolean("isFromHome", isFromHome);
        return mFragment;
    }

    @Override
    public ResumePresenter createPresenter() {
        return new ResumePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.resume_fragment;
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public void parseIntent() {
        Bundle bundle = getArguments();
        // Without arguments the fragment falls back to type 30.
        resumeType = bundle != null ? bundle.getInt("resumeType") : 30;
        if (bundle != null && bundle.getLong("partJobId") > 0) {
            partJobId = bundle.getLong("partJobId");
        }
    }

    @Override
    public void initView(View view) {
        OnTouchRelativeLayout mOnTouchRelativeLayout = view.findViewById(R.id.rl_root_view);
        // Any touch that passes through the root layout collapses an item's open contact area
        // first.
        mOnTouchRelativeLayout.setDispatchListener(new OnTouchRelativeLayout.dispatchListener() {
            @Override
            public void onDispatch() {
                if (mResumeListAdapter != null) {
                    mResumeListAdapter.closeItemContract();
                }
            }
        });
        llBatchInfo = view.findViewById(R.id.ll_batch_info);
        ivCheckAll = view.findViewById(R.id.iv_check_all);
        tvCheckAll = view.findViewById(R.id.tv_check_all);
        btnBatchDiscard = view.findViewById(R.id.btn_batch_discard);
        btnBatchPass = view.findViewById(R.id.btn_batch_pass);

        mNoDataView = view.findViewById(R.id.no_data_view);
        tvNoData = view.findViewById(R.id.tv_null_data);
        mResumeFilterView = view.findViewById(com.quavalio.company.resume.R.id.rfv_resume_filter_view);

        mAutoSwipeRefreshLayout = view.findViewById(R.id.swipe_common);
        mLoadMoreRecyclerView = view.findViewById(R.id.rv_common);
        mAutoSwipeRefreshLayout.setColorSchemeResources(R.color.greenStandard);

        mLinearLayoutManager = new WrapLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mLoadMoreRecyclerView.setLayoutManager(mLinearLayoutManager);

        mResumeListAdapter = new ResumeListAdapter(mContext, resumeType, this);
        mLoadMoreRecyclerView.setAdapter(mResumeListAdapter);
        mResumeListAdapter.setComputerMap(mComputerViews);
        // Load-more starts off; displayData turns it on only when the total count exceeds the rows
        // already requested.
        mLoadMoreRecyclerView.setLoadMore(false);
        changeListPadding(false);

        mLoadMoreRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll-state change posts message 1000 to the inherited handler; onDestroy
                // removes pending messages.
                mHandler.sendEmptyMessage(1000);
            }
        });

        llQueueingCount = view.findViewById(R.id.llQueueingCount);
        tvQueuingCount = view.findViewById(R.id.tvQueuingCount);
        llQueueingCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                // Clicking the badge logs the action and asks the presenter for the per-job
                // waiting numbers.
                StatisticsUtils.simpleStatisticsAction("C0400001");
                getPresenter().getPartJobWaitNumberList();
            }
        });

        isRunning = true;
    }

    /**
     * 改变列表上边距
     */
    private void changeListPadding(boolean isShow) {
        if (isShow) {
            if (resumeType == 30 || resumeType == 50) {
                mLoadMoreRecyclerView.setPadding(0, ScreenUtils.dp2px(mContext, 0), 0, 0);
                mAutoSwipeRefreshLayout.setProgressViewOffset(false, 0, ScreenUtils.dp2px(mContext, 64));
            }
        } else if (mResumeFilterView.getVisibility() == View.VISIBLE) {
            if (resumeType == 30 || resumeType == 50) {
                mLoadMoreRecyclerView.setPadding(0, ScreenUtils.dp2px(mContext, 40), 0, 0);
                mAutoSwipeRefreshLayout.setProgressViewOffset(false, 0, ScreenUtils.dp2px(mContext, 64));
            }
        }
    }

    @Override
    public void initData(Bundle bundle) {
        // Filters and page number are reset before the first load, so it requests page 1
        // filtered only by the job id from the arguments, if any.
        resetFiler();
        parseIntent();
        getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                partJobId, prorityKey, pageNum);
        // Types 30 and 50 also request the job list and question options for the filter; every
        // type picks its own tracking page id.
        if (resumeType == 30) {//待录取
            mResumeFilterView.setTypeStatus(0, true);
            getPresenter().getPartJobList(resumeType);
            getPresenter().getProblems();
            firstId = 1311;
        } else if (resumeType == 50) {//待结算
            mResumeFilterView.setTypeStatus(1, false);
            mResumeFilterView.setVisibility(View.VISIBLE);
            getPresenter().getPartJobList(resumeType);
            getPresenter().getProblems();
            firstId = 1312;
        } else {
            mResumeFilterView.setVisibility(View.GONE);
            firstId = 1313;
        }

        // The tracking helper and the tags are set up only after firstId is chosen, because both
        // use it.
        initTrackerHelp(vRootView);
        initTraceData();
        // The adapter gets the same page id, so item tracking matches the page tracking.
        mResumeListAdapter.firstId = this.firstId;
    }

    /**
     * 重置筛选条件
     */
    private void resetFiler() {
        pageNum = 1;
        companyRemark = null;
        userRemark = null;
        keyWord = null;
        sex = null;
        prorityKey = null;
        partJobId = null;
    }

    /**
     * 页面点击埋点
     */
    private void initTraceData() {
        TraceTagHelper.INSTANCE.makeTag(mResumeFilterView.llResumeFilterJob, "filterJob", EventEntityCompat.getEventEntity(firstId, 1004L, 1L), true);
        TraceTagHelper.INSTANCE.makeTag(mResumeFilterView.llResumeFilterCondition, "filterCondition", EventEntityCompat.getEventEntity(firstId, 1004L, 2L), true);
        TraceTagHelper.INSTANCE.makeTag(mResumeFilterView.llResumeFilterPriority, "filterPriority", EventEntityCompat.getEventEntity(firstId, 1004L, 3L), true);
        TraceTagHelper.INSTANCE.makeTag(mResumeFilterView.tvBatchProcessing, "tvBatchProcessing", EventEntityCompat.getEventEntity(firstId, 1004L, 4L), true);
    }

    @Override
    public void initEvent() {
        mAutoSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isRefresh = true;
                // In check mode a refresh also drops the current selection, because the rows it
                // refers to are about to be replaced.
                if (mResumeListAdapter.isCheckMode()) {
                    isChecked = false;
                    ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
                    mResumeListAdapter.clearAll();
                }
                getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                        partJobId, prorityKey, pageNum);
                // Filter options are refreshed only for the types that show the filter bar.
                if (resumeType == 30 || resumeType == 50) {
                    getPresenter().getPartJobList(resumeType);
                    getPresenter().getProblems();
                }
            }
        });
        mLoadMoreRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // isRunning is cleared in displayData, so only one load-more request runs at a
                // time; pageNum is raised before the request so displayData appends.
                if (!isRunning) {
                    isRunning = true;
                    pageNum += 1;
                    getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                            partJobId, prorityKey, pageNum);
                }
            }
        });
        if (resumeType == 30 || resumeType == 50) {
            mLoadMoreRecyclerView.addOnScrollListener(new RecyclerViewScrollListener() {
                @Override
                public void show() {
                }

                @Override
                public void hide() {
                }
            });
        }

        mResumeFilterView.setmFilterCallback(new ResumeFilterCallback() {
            @Override
            public boolean onBatchClick() {
                if (mResumeListAdapter.getItemCount() == 0) {
                    return false;
                }
                BatchStatusEvent mBatchStatusEvent = new BatchStatusEvent();
                if (mResumeListAdapter.isCheckMode()) {
                    mResumeListAdapter.setCheckMode(false);
                    llBatchInfo.setVisibility(View.GONE);
                } else {
                    mResumeListAdapter.setCheckMode(true);
                    llBatchInfo.setVisibility(View.VISIBLE);
                }
                mBatchStatusEvent.setBatchSelect(mResumeListAdapter.isCheckMode());
                RxBus.getInstance().post(mBatchStatusEvent);
                mLoadMoreRecyclerView.notifyDataSetChanged();
                return true;
            }

            @Override
            public void onConditionClick(Integer sex
                    , String userRemark
                    , String companyRemark
                    , String recruitAssistantQA) {
                pageNum = 1;

                ResumeFragment.this.sex = sex;
                ResumeFragment.this.userRemark = userRemark;
                ResumeFragment.this.companyRemark = companyRemark;
                ResumeFragment.this.mRecruitAssistantQA = recruitAssistantQA;

                getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                        partJobId, prorityKey, pageNum);
            }

            @Override
            public void onExpand(Boolean isExpand) {
                if (isExpand) {
                    llQueueingCount.setVisibility(View.GONE);
                } else {
                    if (queueingCount != 0) {
                        llQueueingCount.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onPartJobClick(ResumePartJobEntity mItem) {
                pageNum = 1;
                partJobId = mItem.getPartJobId();
                // The filter's "all jobs" entry carries 0, which is turned into null so no job id
                // is sent.
                if (partJobId == 0) {
                    partJobId = null;
                }
                getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                        partJobId, prorityKey, pageNum);
            }

            @Override
            public void onProrityClick(ResumeProrityEntity mItem) {
                pageNum = 1;
                prorityKey = mItem.getItemKey();
                getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                        partJobId, prorityKey, pageNum);
            }

        });

        ivCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Toggles between selecting and clearing every row through the adapter, which
                // reports the new selection back through onCheckBoxClick.
                if (isChecked) {
                    mResumeListAdapter.clearAll();
                    isChecked = false;
                    ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
                } else {
                    mResumeListAdapter.selectAll();
                    isChecked = true;
                    ivCheckAll.setImageResource(R.drawable.resume_radio_checked);
                }
                mLoadMoreRecyclerView.notifyDataSetChanged();
            }
        });

        btnBatchDiscard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Joins the selected apply ids with commas, e.g. "101,102", and asks for discard
                // info. showDiscardDialog later treats an id string containing a comma as a batch.
                if (mCheckItem != null && mCheckItem.size() != 0) {
                    StringBuilder mIds = new StringBuilder();
                    for (ResumeEntity mResumeEntity : mCheckItem) {
                        if (mIds.length() > 0) {
                            mIds.append(",");
                        }
                        mIds.append(String.valueOf(mResumeEntity.getPartJobApplyId()));
                    }
                    getPresenter().getDiscardInfo(mIds.toString());
                }
            }
        });

        btnBatchPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Builds the same comma-joined id list as batch discard. The loading indicator is
                // shown before the batch-pass request.
                if (mCheckItem != null && mCheckItem.size() != 0) {
                    StringBuilder mIds = new StringBuilder();
                    for (ResumeEntity mResumeEntity : mCheckItem) {
                        if (mIds.length() > 0) {
                            mIds.append(",");
                        }
                        mIds.append(String.valueOf(mResumeEntity.getPartJobApplyId()));
                    }
                    showloading();
                    getPresenter().batchPassApply(mIds.toString());
                }
            }
        });

        //遮挡批量操作区域事件监听，不允许事件区穿透
        llBatchInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps on the batch bar from reaching the list below
                // it.
                return true;
            }
        });
    }

    /**
     * Points a one-time guide at the pass button of the first visible row. It does nothing when
     * count is 0, there is no context, or the first row is not laid out. It is shown only if the
     * fragment is visible.
     */
    private void showGuidView(final int count) {
        if (mLinearLayoutManager == null || getContext() == null || count <= 0) {
            return;
        }
        final LinearLayout guidView = (LinearLayout) getLayoutInflater().inflate(R.layout.resum_guide_view_15_day_auto, null);
        View view1 = mLinearLayoutManager.findViewByPosition(0);
        if (view1 == null) {
            return;
        }
        View viewThere = view1.findViewById(R.id.tv_pass);
        if (viewThere != null) {
            int passId = viewThere.getId();
            // The guide's unique id is the pass button's id plus one, and its highlight radius is
            // a quarter of the button width.
            gvFirst = GuideView.Builder.newInstance(getContext())
                    .showOnce()
                    .showDotLine(true)
                    .showDotFar(true)
                    .setTargetView(viewThere)
                    .setCustomUniqueViewId(++passId)
                    .setCustomGuideView(guidView)
                    .setHeightLightRadius(viewThere.getWidth() / 4)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.LightShape.CIRCULAR)
                    .setBgColor(getResources().getColor(R.color.guid_view_bg))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            gvFirst.hide();
                        }
                    })
                    .build();
            if (isVisible) {
                gvFirst.show();
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            TrackPositionIdEntity trackPositionIdEntity = new TrackPositionIdEntity(firstId, 1100L);
            TrackerUtils.statisticNewEventActionP(trackPositionIdEntity, 1, new ResourceEntity());
        }
    }

    public GuideView gvFirst;

    /**
     * 列表加载完成调用
     *
     * @param resumeListEntity 请求返回实体
     * @param resumeIdsString  切片埋点ids
     */
    public void displayData(final ResumeListEntity resumeListEntity, TrackPositionIdEntity resumeIdsString) {
        // Cleared before the null check, so a failed or empty response still lets load-more run
        // again.
        isRunning = false;
        if (resumeListEntity == null) {
            return;
        }
        // The badge total is reported only for page 1, where the count reflects the whole filtered
        // list.
        if (mRedPeopleCountListener != null && pageNum == 1) {
            mRedPeopleCountListener.peopleChange(resumeListEntity.getTotalCount());
        }
        if (mResumeListAdapter != null) {
            mResumeListAdapter.setTrackPositionIdEntity(resumeIdsString);
            mResumeListAdapter.clearContractItem();
            if (resumeListEntity.getResults() != null && resumeListEntity.getResults().size() > 0) {
                // Rebuilt for every page that has rows, so after page 2 it holds only page 2's job
                // ids. For example, ids 12, 12, 34 give "12,34,", because ",12," is already found
                // when 12 repeats.
                mPartjobIds = new StringBuilder("");
                for (ResumeEntity resumeEntity : resumeListEntity.getResults()) {
                    if (resumeEntity != null) {
                        // This builds a comma-terminated list of the page's part-job ids, such as
                        // "12,34,". showQueueingJobsListDialog matches entries against it using
                        // ",id," with a leading comma prepended.
                        if (!("," + mPartjobIds).contains("," + resumeEntity.getPartJobId() + ",")) {
                            mPartjobIds.append(String.valueOf(resumeEntity.getPartJobId()) + ",");
                        }
                    }
                }
            }

            if (pageNum == 1) {
                // An empty page 1 shows the no-data view and returns early, so load-more,
                // isRefresh and the guide are left as they were.
                if (resumeListEntity.getResults() == null || resumeListEntity.getResults().size() == 0) {
                    showNoDataView();
                    return;
                }
                mResumeListAdapter.setmResumeEntityList(resumeListEntity.getResults());
                mLoadMoreRecyclerView.notifyDataSetChanged();
                mLoadMoreRecyclerView.scrollToPosition(0);
            } else {
                // A later page with no rows leaves the list unchanged.
                if (resumeListEntity.getResults() != null && resumeListEntity.getResults().size() > 0) {
                    mResumeListAdapter.addmResumeEntityList(resumeListEntity.getResults());
                    mLoadMoreRecyclerView.notifyDataSetChanged();
                }
            }
            // 公共处理
            dealQueuingTagVisiable(resumeListEntity.getAdvanceCount());
        }
        if (isRefresh) {
            isRefresh = false;
        }
        hideNoDataView();

        // With pages of 20, a total of 45 means more after page 2 (45 > 40) but none after page 3
        // (45 > 60 is false).
        if (resumeListEntity.getTotalCount() > pageNum * 20) {
            mLoadMoreRecyclerView.setLoadMore(true);
        } else {
            mLoadMoreRecyclerView.setLoadMore(false);
        }

        // 全选状态不进行简历列表刷新时的状态变更
        if (mCheckItem != null && mCheckItem.size() < mResumeListAdapter.getItemCount() && mCheckItem.size() < 50) {
            isChecked = false;
            ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
        }

        if (mLoadMoreRecyclerView != null && resumeType == 30) {
            // Posted so the guide runs after the new rows are laid out and findViewByPosition(0)
            // can return a row.
            mLoadMoreRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    showGuidView(resumeListEntity.getResults() == null ? 0 : resumeListEntity.getResults().size());
                }
            });
        }

        reShow();
    }

    /**
     * 处理"待录取总数"浮标的显示问题
     *
     * @param count
     */
    public void dealQueuingTagVisiable(int count) {
        // The count is kept for onExpand. Only type 30 with a positive count shows the badge, logs
        // P0400001 each time and removes the list's top padding; otherwise the badge hides and the
        // padding follows the filter's visibility.
        queueingCount = count;
        if (resumeType == 30 && count > 0) {
            llQueueingCount.setVisibility(View.VISIBLE);
            tvQueuingCount.setContentText(getString(R.string.resume_bottom_tips, count + ""));
            StatisticsUtils.simpleStatisticsAction("P0400001");
            changeListPadding(true);
        } else {
            llQueueingCount.setVisibility(View.GONE);
            changeListPadding(false);
        }
    }

    /**
     * 上移或复位"待录取数量"浮标
     */
    private void moveQueueingView(boolean isUp) {
        // Slides the visible badge up by the filter view's height, or back to zero; a hidden badge
        // is not moved.
        if (llQueueingCount.getVisibility() == View.VISIBLE) {
            if (isUp) {
                llQueueingCount.animate().translationY(-mResumeFilterView.getHeight())
                        .setInterpolator(new AccelerateDecelerateInterpolator());
            } else {
                llQueueingCount.animate().translationY(0.0F).setInterpolator(new AccelerateDecelerateInterpolator());
            }
        }
    }

    /**
     * rxbus方案，添加订阅
     *
     * @param mCompositeDisposable 消息壳子
     */
    @Override
    public void onRegisterDisposable(CompositeDisposable mCompositeDisposable) {
        // Each subscription is added to the given CompositeDisposable, so they end when that
        // container is disposed.
        super.onRegisterDisposable(mCompositeDisposable);

        mCompositeDisposable.add(RxBus.getInstance()
                .toObservable(this, ResumeEvaluationEvent.class)
                .subscribe(new Consumer<ResumeEvaluationEvent>() {
                    @Override
                    public void accept(ResumeEvaluationEvent resumeEvaluationEvent) throws Exception {
                        // Applies the evaluation status to the row at mClickedPosition, but only
                        // if that index is still inside the current list.
                        if (mClickedPosition >= 0 && resumeEvaluationEvent != null
                                && mResumeListAdapter != null && mResumeListAdapter.getResumeEntityList() != null
                                && mResumeListAdapter.getResumeEntityList().size() > mClickedPosition && mResumeListAdapter.getResumeEntityList().get(mClickedPosition) != null) {
                            ResumeEntity mResumeEntity = mResumeListAdapter.getResumeEntityList().get(mClickedPosition);
                            mResumeEntity.setStatus(resumeEvaluationEvent.getStatus());//设置评价状态
                            mLoadMoreRecyclerView.notifyItemChanged(mClickedPosition);
                        }
                    }
                }));
        mCompositeDisposable.add(RxBus.getInstance()
                .toObservable(this, RejectEvent.class)
                .subscribe(new Consumer<RejectEvent>() {
                    @Override
                    public void accept(RejectEvent rejectEvent) throws Exception {
                        if (rejectEvent != null) {
                            // Reloads page 1 only for reject events with origin 0, the origin
                            // onDiscardClick passes to the reject screen.
                            if (rejectEvent.getFrom() == 0) {
                                pageNum = 1;
                                getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                                        partJobId, prorityKey, pageNum);
                            }
                        }
                    }
                }));
        mCompositeDisposable.add(RxBus.getInstance()
                .toObservable(this, RefreshListEvent.class)
                .subscribe(new Consumer<RefreshListEvent>() {
                    @Override
                    public void accept(RefreshListEvent refreshListEvent) throws Exception {
                        if (refreshListEvent != null) {
                            pageNum = 1;
                            getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                                    partJobId, prorityKey, pageNum);
                        }
                    }
                }));
        mCompositeDisposable.add(RxBus.getInstance()
                .toObservable(this, ComplaintChangeEvent.class)
                .subscribe(new Consumer<ComplaintChangeEvent>() {
                    @Override
                    public void accept(ComplaintChangeEvent complaintChangeEvent) throws Exception {
                        // Updates the complaint fields only if the row at mDetailPosition still
                        // has the same apply id as the event, so a reordered list is not changed.
                        if (complaintChangeEvent != null && mDetailPosition >= 0 && complaintChangeEvent != null
                                && mResumeListAdapter != null && mResumeListAdapter.getResumeEntityList() != null
                                && mResumeListAdapter.getResumeEntityList().size() > mDetailPosition && mResumeListAdapter.getResumeEntityList().get(mDetailPosition) != null
                                && mResumeListAdapter.getResumeEntityList().get(mDetailPosition).getPartJobApplyId() == complaintChangeEvent.getPartJobApplyId()) {
                            ResumeEntity mResumeEntity = mResumeListAdapter.getResumeEntityList().get(mDetailPosition);
                            mResumeEntity.setComplaintId(complaintChangeEvent.getComplaintId());
                            mResumeEntity.setComplaintStatus(complaintChangeEvent.getComplainStatus());
                            mLoadMoreRecyclerView.notifyItemChanged(mDetailPosition);
                        }
                    }
                }));

        mCompositeDisposable.add(RxBus.getInstance()
                .toObservable(this, RefreshExpandCountDialogEvent.class)
                .subscribe(new Consumer<RefreshExpandCountDialogEvent>() {
                    @Override
                    public void accept(RefreshExpandCountDialogEvent refreshEvent) throws Exception {
                        // Only an open expand dialog is refreshed.
                        if (mExpandAccountDialog != null && mExpandAccountDialog.isShowing()) {
                            mExpandAccountDialog.compareResideAndExpand();
                        }
                    }
                }));
        mCompositeDisposable.add(RxBus.getInstance()
                .toObservable(this, ResumeFilterHideEvent.class)
                .subscribe(new Consumer<ResumeFilterHideEvent>() {
                    @Override
                    public void accept(ResumeFilterHideEvent resumeFilterHideEvent) throws Exception {
                        if (mResumeFilterView != null) {
                            mResumeFilterView.hide();
                        }
                    }
                }));


    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    @Override
    public void onPhoneClick(String phone) {
        // The number is stored first because callOk and sendSMSOk read mPhone. The popup is shown
        // only while the activity is alive and has a window.
        mPhone = phone;
        if (mContext != null && !mContext.isFinishing() && mContext.getWindow() != null) {
            showContactDialog(mContext.getContentView());
        }
    }

    /**
     * 展示拨打短信弹窗
     */
    private void showContactDialog(View parent) {
        // The popup is built once and reused; its chat button does nothing.
        if (mContactWindow == null) {
            mContactWindow = new PhoneAndSmsPopWindow(mContext);
            mContactWindow.setClickListener(new PhoneAndSmsPopWindow.OnPhoneAndSmsClickListener() {
                @Override
                public void onChatClick() {

                }

                @Override
                public void onPhoneClick() {
                    callOk();
                }

                @Override
                public void onSmsClick() {
                    sendSMSOk();
                }
            });
        }
        mContactWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 拨打电话
     *
     * @param mPhone
     */
    @Override
    public void onCall(String mPhone) {
        // Call and SMS requests from a row skip the popup but go through the same number checks.
        this.mPhone = mPhone;
        callOk();
    }

    /**
     * 发送短信
     *
     * @param mPhone
     */
    @Override
    public void onSms(String mPhone) {
        this.mPhone = mPhone;
        sendSMSOk();
    }

    /**
     * 发起支付
     */
    @Override
    public void onPayClick(final ResumeEntity item) {
        // Sends a one-entry order check for this application with amount 1.0. On success it opens
        // the pay screen with the applicant's details. On error code 4036 with data it opens the
        // order detail screen instead, and it always shows the error message.
        ResumeUtils.bottomOptionStatistics(resumeType, "", "C0010009", "");
        showloading("支付处理中…");
        List<BatchPayBean> mBatchPayBeanList = new ArrayList<>();
        BatchPayBean mBatchPayBean = new BatchPayBean();
        mBatchPayBean.setApplyId(item.getPartJobApplyId());
        mBatchPayBean.setMoney(1.0);
        mBatchPayBeanList.add(mBatchPayBean);
        String body;
        body = JSON.toJSONString(mBatchPayBeanList);

        RxCallback<RESTResult> rxCallback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult respone) {
                if (respone != null) {
                    if (respone.isSuccess()) {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("isFirstPay", 0);
                        mBundle.putString("studentLogo", item.getUserLogo());
                        mBundle.putString("studentName", item.getUserName());
                        mBundle.putString("partJobApplyId", String.valueOf(item.getPartJobApplyId()));
                        mBundle.putString("jobId", String.valueOf(item.getPartJobId()));
                        mBundle.putString("jobTitle", item.getPartJobTitle());
                        mBundle.putString("jobDesc", item.getCompanyRemark());
                        BaseActivity.launchActivity("/user/pay/center/continue/pay", mBundle);
                    } else {
                        showLongToast(respone.getErrMsg());
                        if (respone.getErrCode() == 4036 && respone.getData() != null && !TextUtils.isEmpty(respone.getData().toString())) {
                            OrderBean orderBean = RESTResult.toObject(respone.getData().toString(), OrderBean.class);
                            if (mBatchPayBeanList != null) {
                                Bundle mBundle = new Bundle();
                                mBundle.putSerializable("orderBean", orderBean);
                                BaseActivity.launchActivity("/user/pay/center/order/detail", mBundle);
                            }
                        }
                    }
                } else {
                    showLongToast("数据异常");
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                // The loading shown before the request is dismissed here on both success and
                // error.
                dismissLoading();
            }
        };
        // bindToLifecycle ties the request to the fragment's lifecycle, so its callback is not
        // delivered after the fragment is torn down.
        CommonApiOldService service = RxRetrofitClient.getInstance().getRetrofit().create(CommonApiOldService.class);
        service.checkOrder(body)
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(rxCallback);
    }

    /**
     * 联系方式
     */
    @Override
    public void onChatClick(ResumeEntity item, View view) {
        // Chat opens only for items with a user uuid and isExpendGoods true; any other case,
        // including a null item, shows the get-phone hint.
        if (item == null || TextUtils.isEmpty(item.getUserUuid()) || !item.isExpendGoods()) {
            showGetPhoneHintWindow(view);
        } else {
            RxBus.getInstance().post(new StartP2PSessionEvent(item.getUserUuid(), item.getPartJobApplyId()));
        }
        ResumeUtils.bottomOptionStatistics(resumeType, "C0010002", "C0010007", "C0010012");
    }

    private void showGetPhoneHintWindow(View view) {
        // The window keeps the view from its first creation; later calls inflate a fresh copy only
        // to measure its height.
        View popupWindowView = LayoutInflater.from(mContext).inflate(R.layout.resume_dialog_hint_get_phone, null);
        if (mToGetPhoneWindow == null) {
            mToGetPhoneWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mToGetPhoneWindow.setOutsideTouchable(true);
            mToGetPhoneWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
        popupWindowView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredHeight = popupWindowView.getMeasuredHeight();
        // A second tap closes the hint. Otherwise it opens above the tapped view: 6dp to the
        // right, and raised by its own height plus 16dp.
        if (mToGetPhoneWindow.isShowing()) {
            mToGetPhoneWindow.dismiss();
        } else {
            // 下边两个参数为以v为原点的坐标，右边为+横向的坐标正方向，下边为+y纵向坐标的方向
            mToGetPhoneWindow.showAsDropDown(view, ScreenUtils.dp2px(mContext, 6), -measuredHeight - ScreenUtils.dp2px(mContext, 16));
        }
    }

    @Override
    public void onResumeItemClick(ResumeEntity item, int position) {
        // The position is kept so a later ComplaintChangeEvent can update this row.
        mDetailPosition = position;
        if (item != null) {
            ResumeDetailActivity.launch(item.getPartJobApplyId());
        }
    }

    @Override
    public void onGetMobileClick(long partJobId) {
        if (mGetMobileClickable) {
            getPresenter().getMobile(partJobId);
            mGetMobileClickable = false;
        }
        ResumeUtils.bottomOptionStatistics(resumeType, "C0010004", "", "");
    }

    @Override
    public void onPassClick(long partJobId) {
        if (mPassClickable) {
            getPresenter().passApply(partJobId);
            mPassClickable = false;
        }
        ResumeUtils.bottomOptionStatistics(resumeType, "C0010005", "", "");
    }

    @Override
    public void onDiscardClick(long partJobId, int resumeType) {
        // The parameter shadows the field. Type 50 items open the reject screen with origin 0,
        // which the RejectEvent subscriber reloads on; others fetch discard info for the single
        // id. Statistics use the fragment's own type.
        if (resumeType == 50) {
            ResumeRejectActivity.launch(0, partJobId);
        } else {
            getPresenter().getDiscardInfo(String.valueOf(partJobId));
        }
        ResumeUtils.bottomOptionStatistics(this.resumeType, "C0010003", "C0010008", "");
    }

    @Override
    public void onEvalClick(int position, ResumeEntity item) {
        if (item != null) {
            // The position is recorded only for a non-null item, so the evaluation result can find
            // the row.
            mClickedPosition = position;
            Bundle mBundle = new Bundle();
            mBundle.putString("partJobApplyId", "" + item.getPartJobApplyId());
            BaseActivity.launchActivity("/resume/evaluate", mBundle);
        }
        ResumeUtils.bottomOptionStatistics(resumeType, "", "", "C0010011");
    }

    @Override
    public void onCheckBoxClick(Set<ResumeEntity> item) {
        mCheckItem = item;
        if (item.size() == 50) {
            isChecked = true;
            ivCheckAll.setImageResource(R.drawable.resume_radio_checked);
            showShortToast(R.string.resume_batch_limit);
        } else if (mCheckItem.size() == mResumeListAdapter.getItemCount()) {
            isChecked = true;
            ivCheckAll.setImageResource(R.drawable.resume_radio_checked);
        } else {
            isChecked = false;
            ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
        }

        String batchCount = String.format(mContext.getResources().getString(R.string.resume_batch_count), item.size());
        tvCheckAll.setText(batchCount);
    }

    @Override
    public void onContractClick(int position) {
        mLoadMoreRecyclerView.notifyItemChanged(position);
    }

    /**
     * Reloads page 1 with the current filters, closes the discard dialog and broadcasts a list
     * refresh to other subscribers.
     */
    public void updateList() {
        pageNum = 1;
        getPresenter().loadResumeList(mRecruitAssistantQA, resumeType, companyRemark, userRemark, keyWord, sex,
                partJobId, prorityKey, pageNum);
        if (mDiscardDialog != null && mDiscardDialog.isShowing()) {
            mDiscardDialog.dismiss();
        }

        RxBus.getInstance().post(new RefreshListEvent());
    }

    public void preparePartJobList(List<ResumePartJobEntity> partJobLists) {
        // A null list leaves the filter's previous options in place.
        if (partJobLists != null) {
            mResumeFilterView.setmPartJobEntities(partJobLists);
        }
    }

    public void prepareProblems(List<RecruitmentProblemOption> problems) {
        if (problems != null) {
            mResumeFilterView.setProblemOptions(problems);
        }
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode
            , @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        // Request code 1 continues a call and code 2 an SMS when the first permission is granted;
        // other codes go to the superclass.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callOk();
                } else {
                    getViewDelegate().showShortToast(R.string.resume_call_denied);
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    sendSMSOk();
                } else {
                    getViewDelegate().showShortToast(R.string.resume_sms_denied);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode
                        , permissions
                        , grantResults);
                break;
        }
    }

    private void callOk() {
        // Empty numbers and masked numbers containing '*' are rejected with a toast instead of
        // being dialed.
        if (TextUtils.isEmpty(mPhone) || mPhone.contains("*")) {
            showShortToast("电话号码格式错误");
            return;
        }
        QUtils.callOk(mContext, mPhone);
    }

    private void sendSMSOk() {
        if (TextUtils.isEmpty(mPhone) || mPhone.contains("*")) {
            showShortToast("电话号码格式错误");
            return;
        }
        QUtils.sendSMSOk(mContext, mPhone);
    }

    /**
     * 获取联系方式
     *
     * @param partJobApplyId
     */
    @Override
    public void getVirtualPhone(long partJobApplyId) {
        // Non-positive apply ids are ignored.
        if (partJobApplyId > 0) {
            getPresenter().getVirtualPhone(partJobApplyId);
        }
    }

    /**
     * Builds the dialog once at 280/375 of the screen width, e.g. 806px on a 1080px screen, and
     * refreshes its texts on each call. Status 3 turns confirm into a purchase link. Otherwise ids
     * containing a comma go to batch reject and a single id to single reject.
     */
    public void showDiscardDialog(final UnPassValidateEntity mUnPassValidateEntity, final String ids) {
        if (mDiscardDialog == null) {
            View v = getLayoutInflater().inflate(R.layout.resume_dialog_discard_apply, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvTitle = v.findViewById(R.id.tv_title);
            tvTips = v.findViewById(R.id.tv_tips);
            tvConfirm = v.findViewById(R.id.resume_tv_confirm);
            tvCancel = v.findViewById(R.id.resume_tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    mDiscardDialog.dismiss();
                }
            });
            mDiscardDialog = new Dialog(mContext, R.style.resume_translucentDialog);
            mDiscardDialog.setContentView(v, layoutParams);
            mDiscardDialog.setCanceledOnTouchOutside(false);
        }

        // Blank title or tips keep the text from the previous call or the layout.
        if (!TextUtils.isEmpty(mUnPassValidateEntity.title)) {
            tvTitle.setText(mUnPassValidateEntity.title);
        }

        if (!TextUtils.isEmpty(mUnPassValidateEntity.tips)) {
            tvTips.setText(mUnPassValidateEntity.tips);
        }

        if (mUnPassValidateEntity.status == 3) {
            tvConfirm.setText("购买报名单");
        } else {
            tvConfirm.setText("确认放弃");
        }

        // The listener is replaced on every call so it acts on this call's entity and ids.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                if (!mDiscardClickable) {
                    return;
                }
                if (mUnPassValidateEntity.status == 3) {
                    ARouter.getInstance().build("/user/center/sign").navigation(mContext);
                } else {
                    showloading();
                    if (!TextUtils.isEmpty(ids)) {
                        if (ids.contains(",")) {
                            getPresenter().batchUnPassApply(ids);
                        } else {

                            // An id that fails to parse stays 0, so no reject request is sent, but
                            // the loading indicator and the cleared flag still apply.
                            long applyId = 0;
                            try {
                                applyId = Long.parseLong(ids);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (applyId > 0) {
                                getPresenter().unPassApply(applyId);
                            }
                        }
                    }
                    mDiscardClickable = false;
                }
                mDiscardDialog.dismiss();
            }
        });
        mDiscardDialog.show();

    }

    /**
     * 批量处理后调用
     */
    public void batchProcessSuccess() {
        if (mCheckItem != null) {
            mCheckItem.clear();
            isChecked = false;
            ivCheckAll.setImageResource(R.drawable.resume_radio_normal);
            mResumeListAdapter.clearAll();

            String batchCount = String.format(mContext.getResources().getString(R.string.resume_batch_count), mCheckItem.size());
            tvCheckAll.setText(batchCount);
        }
    }

    /**
     * 不可见时隐藏引导
     */
    @Override
    public void onInvisible() {
        if (gvFirst != null) {
            gvFirst.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reShow();
        // The tracker is resumed only while the page is visible.
        if (trackerHelper != null && isVisible) {
            trackerHelper.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages, including the scroll message 1000, so none are handled after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 显示无数据view并设置文案
     */
    public void showNoDataView() {
        mLoadMoreRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
        switch (resumeType) {
            case 30:
                tvNoData.setText("没有待录取的应聘者");
                break;
            case 50:
                tvNoData.setText("没有待结算的应聘者");
                break;
            case 100:
                tvNoData.setText("没有已完成的应聘者");
                break;
        }
        getPresenter().getPartJobWaitNumber("");
    }

    /**
     * Restores the list and shows the filter bar only for the two types that use it.
     */
    private void hideNoDataView() {
        if (resumeType == 30) {//待录取
            mResumeFilterView.setVisibility(View.VISIBLE);
        } else if (resumeType == 50) {//待结算
            mResumeFilterView.setVisibility(View.VISIBLE);
        } else {
            mResumeFilterView.setVisibility(View.GONE);
        }
        mLoadMoreRecyclerView.setVisibility(View.VISIBLE);

        mNoDataView.setVisibility(View.GONE);
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * 展示"待录取数量"的弹窗
     *
     * @param jobList
     */
    public void showQueueingJobsListDialog(List<QueuingJobInfoBean> jobList) {
        // Sums the waiting numbers for the title, e.g. jobs with 3 and 2 give 5. While a job
        // filter is active, jobs found in mPartjobIds are marked isFilter. A null or empty list
        // closes the dialog instead.
        if (mQueueJobListDialog == null) {
            mQueueJobListDialog = new QueuingJobListDialog(mContext);
        }
        if (jobList != null && jobList.size() > 0) {//弹出弹窗
            int totalCount = 0;
            for (QueuingJobInfoBean bean : jobList) {
                if (bean != null) {
                    totalCount += bean.number;
                    if (partJobId != null && mPartjobIds != null && ("," + mPartjobIds).contains("," + bean.partJobId + ",")) {
                        bean.isFilter = true;
                    }
                }
            }
            mQueueJobListDialog.setDialogData(jobList, getString(R.string.resume_queuing_job_list_title, String.valueOf(totalCount)));
            mQueueJobListDialog.setOnExpandClickListener(new QueuingJobListDialog.OnExpandClickListener() {
                @Override
                public void onExpandClick(QueuingJobInfoBean queuingJob) {
                    StatisticsUtils.simpleStatisticsAction("C0400002");
                    showExpandCountDialog(queuingJob);
                }
            });
            mQueueJobListDialog.show();
        } else {
            mQueueJobListDialog.dismiss();
        }
    }

    /**
     * 展示拓展报名限制数的弹窗
     *
     * @param queuingJob
     */
    private void showExpandCountDialog(QueuingJobInfoBean queuingJob) {
        if (queuingJob == null) {
            return;
        }
        if (mExpandAccountDialog == null) {
            mExpandAccountDialog = new ExpandEmployAccountDialog(mContext);
        }
        String text = getString(R.string.resume_bottom_tips, String.valueOf(queuingJob.number));
        mExpandAccountDialog.setJobData(queuingJob, text);
        mExpandAccountDialog.setSubmitListner(new ExpandEmployAccountDialog.OnExpandJobCountClickListener() {
            @Override
            public void onExpandJobCountClick(QueuingJobInfoBean jobData, long expandNum) {
                getPresenter().expandJobCount(jobData.partJobId, expandNum);
            }
        });
        mExpandAccountDialog.show();
    }

    /**
     * 拓展待录取数量成功的逻辑处理
     */
    public void expandCountSuccess() {
        RxBus.getInstance().post(new RefreshListEvent());
        if (mExpandAccountDialog != null) {
            mExpandAccountDialog.dismiss();
        }
        if (mQueueJobListDialog != null) {
            mQueueJobListDialog.dismiss();
        }
    }

    /**
     * 如果用完了报名单的提示
     */
    public void showSignUseOut() {
        if (mSignUsedOutDialog == null) {
            View v = getLayoutInflater().inflate(R.layout.resume_dialog_sign_use_out, null);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 280 / 375, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tvMessage = (TextView) v.findViewById(R.id.tv_dialog_message);
            TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);

            if ("2".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                tvMessage.setText("剩余报名单不足，无法获取电话，请联系负责人，在购买报名单后再尝试。");
                tvConfirm.setText("确定");
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        mSignUsedOutDialog.dismiss();
                    }
                });
            }

            if ("1".equals(UserCacheUtils.getInstance(mContext).getAccountRoleKey())) {
                tvMessage.setText("剩余报名单不足，无法获取电话，请联在购买报名单后再尝试。");
                tvConfirm.setText("立即购买");
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        ClickTracker.onClick(v);
                        BaseActivity.launchActivity("/user/center/sign");
                        mSignUsedOutDialog.dismiss();
                    }
                });
            }

            mSignUsedOutDialog = new Dialog(mContext, R.style.resume_translucentDialog);
            mSignUsedOutDialog.setContentView(v, layoutParams);
            mSignUsedOutDialog.setCanceledOnTouchOutside(false);
        }
        mSignUsedOutDialog.show();
    }
}
