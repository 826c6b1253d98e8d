/*
 * Shows one tab of a list of jobs, filtered by the status given to newInstance, and runs the
 * actions offered on each row and in a "more" popup. The list is loaded through the presenter's
 * getManageList and comes back through showJobsContentResult and loadFinish; mPageNum, isRunning
 * and mLoadMorePending are shared by refresh and load-more, so only one list request runs at a
 * time. Row clicks store the chosen item in mClicked, and often its position in mClickedPosition,
 * and the popup and dialog callbacks later act on that stored item, so a row click must come
 * first. A successful status change updates the row in place and posts
 * PublishJobFinishRefreshEvent, which each subscribed instance answers by reloading from page one.
 */
package com.quavalio.company.jobs.manager.jobscontent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.jobs.JobsConstant;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.dialog.TwoItemWithBottomClosBtnDialog;
import com.quavalio.company.jobs.entity.JobsContentEntity;
import com.quavalio.company.jobs.event.ValueServiceOpenSuccessEvent;
import com.quavalio.company.jobs.manager.adapter.JobsContentAdapter;
import com.quavalio.company.jobs.manager.model.PauseAndFinishJobLeftInfoEntity;
import com.quavalio.company.jobs.manager.popupwindow.InputEmailPopupWindow;
import com.quavalio.company.jobs.manager.popupwindow.JobContentMorePopupWindow;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseFragment;
import com.quavalio.company.lib.bean.JobsDetailEntity;
import com.quavalio.company.lib.event.LoadAuthStatusEvent;
import com.quavalio.company.lib.event.PublishJobFinishRefreshEvent;
import com.quavalio.company.lib.event.StartTeamSessionEvent;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.QtsAlertDialog;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * des:管理职位界面中的每个item对应的fragment界面
 */

public class JobsContentFragment extends BaseFragment<JobContentPresenter> implements
        JobsContentAdapter.onJobContentItemClickListener,
        JobsContentView,
        SwipeRefreshLayout.OnRefreshListener,
        LoadMoreRecyclerView.onLoadMoreListener,
        JobContentMorePopupWindow.OnMoreWindowClickListener,
        InputEmailPopupWindow.OnClickSureListener {

    public AutoSwipeRefreshLayout mSwipe;
    public LoadMoreRecyclerView mRv;
    public WrapLinearLayoutManager mManager;
    public JobsContentAdapter mAdapter;
    public JobContentMorePopupWindow mMorePopupWindow;
    public View layNoData;

    /**
     * Page of the last list request. It starts at 1 and refreshList resets it to 1, so a value of
     * 1 in showJobsContentResult means the list is replaced rather than appended.
     */
    public int mPageNum = 1;
    /**
     * Used both as the page size sent to the presenter and as the load-more threshold: a page
     * shorter than 10 rows means there are no further pages.
     */
    public final int mPageSize = 10;

    /**
     * List filter read from the arguments and passed unchanged to every getManageList call; it
     * stays 0 if no arguments were set.
     */
    public int status;

    public LinearLayout layRoot;

    public List<JobsContentEntity.Results> mData;

    /**
     * Item chosen by the most recent row click. The popup, email, pause/stop and result callbacks
     * all read it, so they work only after one of the row click handlers has run.
     */
    public JobsContentEntity.Results mClicked;

    /**
     * Adapter position of mClicked. Only onRefreshClick and onMoreClick set it, and it is used to
     * redraw that single row after a successful action; it is -1 until then.
     */
    public int mClickedPosition = -1;
    //选择简历时输入邮箱弹框
    public InputEmailPopupWindow mInputEmailPopupWindow;

    /**
     * Kept on the fragment rather than on a view, so initData can show the empty layout again
     * after the view is rebuilt.
     */
    public boolean noData = false;

    /**
     * Stores status under the "status" key, which parseIntent reads back.
     */
    public static JobsContentFragment newInstance(int status) {
        JobsContentFragment fragment = new JobsContentFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getInt("status");
        }
    }

    @Override
    public JobContentPresenter createPresenter() {
        return new JobContentPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_fragment_job_detail;
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public void initView(View rootView) {

        mSwipe = (AutoSwipeRefreshLayout) rootView.findViewById(R.id.swipe_job_content_detail);
        mSwipe.setColorSchemeResources(R.color.greenStandard);

        mRv = (LoadMoreRecyclerView) rootView.findViewById(R.id.rv_job_content_detail);
        mManager = new WrapLinearLayoutManager(getActivity());
        mManager.setOrientation(OrientationHelper.VERTICAL);
        mRv.setLayoutManager(mManager);

        layRoot = (LinearLayout) rootView.findViewById(R.id.lay_job_content_root);

        layNoData = rootView.findViewById(R.id.lay_job_content_no_data);

        // The popup is created with each view, so refreshList and onMoreClick can always reach it.
        mMorePopupWindow = new JobContentMorePopupWindow(getActivity());
        mMorePopupWindow.setOnMoreWindowClickListener(this);
    }

    @Override
    public void initData(Bundle mSave) {

        // isCreated is set at the end of this method. The first pass therefore creates the list
        // and adapter and starts the first load, while a later pass after the view is rebuilt
        // reuses mData and mAdapter and only restores the load-more state: for example, 7 kept
        // items turn load-more off and 20 turn it on.
        if (!isCreated) {
            mData = new ArrayList<>();
            mAdapter = new JobsContentAdapter(mData, mContext);
            mAdapter.setOnItemClickListener(this);

            refreshList();

            // Load-more stays off until the first page shows there may be more.
            mRv.setLoadMore(false);
        } else {
            if (mData.size() < mPageSize) {
                mRv.setLoadMore(false);
            } else {
                mRv.setLoadMore(true);
            }
        }

        // Brings back the empty layout on a rebuilt view when the last first-page load came back
        // empty.
        if (noData){
            layNoData.setVisibility(View.VISIBLE);
        }

        mRv.setAdapter(mAdapter);
        mSwipe.setOnRefreshListener(this);
        mRv.setOnLoadMoreListener(this);
        isCreated = true;

        //初始化输入邮箱弹框
        mInputEmailPopupWindow = new InputEmailPopupWindow(getActivity());
        mInputEmailPopupWindow.setListener(this);

    }

    @Override
    public void clickErrorRefresh() {

    }

    /***
     * 防重复提交标志位
     */
    public boolean isRunning = false;
    /**
     * Tells initData whether this is the first view creation for this fragment instance.
     */
    public boolean isCreated = false;
    /**
     * True only while a load-more request is out and no page has come back; loadFinish uses it to
     * undo the page increment.
     */
    private boolean mLoadMorePending = false;

    @Override
    public void onRefresh() {
        refreshList();
    }

    /**
     * Reloads from page one. The more popup is dismissed even when a request is already running
     * and the reload is skipped. Otherwise the empty state is cleared, mPageNum is reset and the
     * spinner is shown, because a call from code (an event or the first load) does not start the
     * spinner the way a swipe does.
     */
    private void refreshList() {

        if (mMorePopupWindow.isShowing()) {
            mMorePopupWindow.dismiss();
        }

        if (isRunning) {
            return;
        }

        isRunning = true;

        layNoData.setVisibility(View.GONE);
        noData = false;

        mPageNum = 1;

        if (!mSwipe.isRefreshing()) {
            mSwipe.setRefreshing(true);
        }

        //调用获取职位列表的方法
        getPresenter().getManageList(status, mPageNum, mPageSize);
    }

    @Override
    public void onLoadMore() {
        // Shares isRunning with refreshList, so a load-more is ignored while a refresh is running,
        // and the other way round.
        if (isRunning) {
            return;
        }

        isRunning = true;

        // The page number goes up before the request is sent, so the result is read as a later
        // page and appended. loadFinish takes it back if no result arrived.
        mPageNum++;
        mLoadMorePending = true;

        //调用获取职位列表的方法
        getPresenter().getManageList(status, mPageNum, mPageSize);
    }

    @Override
    public void loadFinish() {
        // If no page arrived, the increment made in onLoadMore is undone: a failed request for
        // page 3 leaves mPageNum at 2, so the next load-more asks for page 3 again. Clearing
        // isRunning here is what allows the next request.
        if (mLoadMorePending) {
            mLoadMorePending = false;
            mPageNum--;
        }
        isRunning = false;
        mSwipe.setRefreshing(false);
    }

    @Override
    public void showJobsContentResult(List<JobsContentEntity.Results> results) {
        // A page arrived, so the increment from onLoadMore is kept and loadFinish leaves mPageNum
        // alone.
        mLoadMorePending = false;

        //有数据后将本地缓存状态变化
        if (results != null && results.size() > 0) {
            // Any non-empty page marks the user cache as having jobs; an empty page leaves the
            // cache as it is.
            UserCacheUtils.getInstance(mContext).setHaveJobs();
        }

        mSwipe.setRefreshing(false);

        // An empty first page clears the list and shows the empty layout. An empty later page
        // keeps the list and only turns load-more off, with mPageNum left at the empty page.
        if (QUtils.checkEmpty(results)) {
            if (mPageNum == 1) {
                mData.clear();
                mRv.notifyDataSetChanged();
                layNoData.setVisibility(View.VISIBLE);
                noData = true;
            } else {
                ToastUtils.showShortToast("已经没有更多数据了...");
                mRv.setLoadMore(false);
            }
        } else {
            layNoData.setVisibility(View.GONE);
            // Example: page 1 with 10 rows replaces the list and keeps load-more on; page 2 with 4
            // rows is appended as positions 10 to 13 through notifyItemRangeInserted and turns
            // load-more off.
            if (results.size() < mPageSize) {
                mRv.setLoadMore(false);
            } else {
                mRv.setLoadMore(true);
            }

            if (mPageNum == 1) {
                mData.clear();
                mData.addAll(results);
                mRv.notifyDataSetChanged();
            } else {
                int start = mData.size();
                mData.addAll(results);
                mRv.notifyItemRangeInserted(start, results.size());
            }
        }
    }

    /**
     * Each row handler branches on the cached auth key: "3" carries out the action, "1" opens the
     * company info route, and any other value, null included, posts LoadAuthStatusEvent(true)
     * instead.
     */
    @Override
    public void onDetailClick(int position) {
        //判断是否企业认证
        if ("3".equals(UserCacheUtils.getInstance(mContext).getAuthKey()))
        {
            mClicked = mData.get(position);
            Bundle bundle = new Bundle();
            bundle.putLong("partJobId", mClicked.getPartJobId());
            BaseActivity.launchActivity("/jobs/detail", bundle);
        } else if ("1".equals(UserCacheUtils.getInstance(mContext).getAuthKey())) {
            BaseActivity.launchActivity("/user/main/auth/companyFillInfo");
        } else {
            RxBus.getInstance().post(new LoadAuthStatusEvent(true));
        }
    }

    @Override
    public void onEnrolClick(int position) {

        //判断是否企业认证
        if ("3".equals(UserCacheUtils.getInstance(mContext).getAuthKey()))
        {
            StatisticsUtils.simpleStatisticsAction("C0020001");

            //选择简历
            mClicked = mData.get(position);

            Bundle bundle = new Bundle();
            bundle.putLong("partJobId", mClicked.getPartJobId());
            bundle.putString("partJobTitle", mClicked.getTitle());
            // This launch and the one in clickPaySalary use the same route and differ only in the
            // index value, 0 here and 1 there.
            bundle.putInt("index", 0);
            bundle.putInt("showType",1);
            BaseActivity.launchActivity("/resume/center", bundle);
        } else if ("1".equals(UserCacheUtils.getInstance(mContext).getAuthKey())) {
            BaseActivity.launchActivity("/user/main/auth/companyFillInfo");
        } else {
            RxBus.getInstance().post(new LoadAuthStatusEvent(true));
        }
    }

    @Override
    public void onChatGroupClick(int position) {
        //判断是否企业认证
        if ("3".equals(UserCacheUtils.getInstance(mContext).getAuthKey()))
        {
            StatisticsUtils.simpleStatisticsAction("C0020002");

            mClicked = mData.get(position);
            // The chat is started by posting an event with the row's group chat id; no route is
            // launched here.
            RxBus.getInstance().post(new StartTeamSessionEvent(mClicked.getGroupChatId()));
        } else if ("1".equals(UserCacheUtils.getInstance(mContext).getAuthKey())) {
            BaseActivity.launchActivity("/user/main/auth/companyFillInfo");
        } else {
            RxBus.getInstance().post(new LoadAuthStatusEvent(true));
        }
    }

    @Override
    public void onRefreshClick(int position) {

        //判断是否企业认证
        if ("3".equals(UserCacheUtils.getInstance(mContext).getAuthKey()))
        {
            StatisticsUtils.simpleStatisticsAction("C0020003");

            mClicked = mData.get(position);
            mClickedPosition = position;

            // The outcome is read by refreshResult, which uses the mClicked and mClickedPosition
            // stored just above.
            getPresenter().jobRefresh(mClicked.getPartJobId());

        } else if ("1".equals(UserCacheUtils.getInstance(mContext).getAuthKey())) {
            BaseActivity.launchActivity("/user/main/auth/companyFillInfo");
        } else {
            RxBus.getInstance().post(new LoadAuthStatusEvent(true));
        }
    }

    @Override
    public void refreshResult(boolean isSucceed) {
        if (isSucceed) {
            showShortToast("刷新排序成功，24小时后可再次刷新");
            mClicked.setCanRefresh(false);
            mRv.notifyItemChanged(mClickedPosition);

            PublishJobFinishRefreshEvent publishJobFinishRefreshEvent = new PublishJobFinishRefreshEvent();
            publishJobFinishRefreshEvent.setStatus(true);
            RxBus.getInstance().post(publishJobFinishRefreshEvent);
        }
    }

    @Override
    public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
        super.onRegisterDisposable(compositeDisposable);
        // Both subscriptions are added to the composite, so they end with it. A
        // PublishJobFinishRefreshEvent reloads only when it is non-null with status true, while a
        // ValueServiceOpenSuccessEvent always reloads. The isRunning guard in refreshList drops a
        // reload that arrives while another request is running.
        compositeDisposable.add(RxBus.getInstance()
                .toObservable(this, PublishJobFinishRefreshEvent.class)
                .subscribe(new Consumer<PublishJobFinishRefreshEvent>() {
                    @Override
                    public void accept(PublishJobFinishRefreshEvent publishJobFinishRefreshEvent) throws Exception {
                        if (publishJobFinishRefreshEvent != null && publishJobFinishRefreshEvent.getStatus()) {
                            refreshList();
                        }
                    }
                })
        );

        compositeDisposable.add(RxBus.getInstance()
                .toObservable(this, ValueServiceOpenSuccessEvent.class)
                .subscribe(new Consumer<ValueServiceOpenSuccessEvent>() {
                    @Override
                    public void accept(ValueServiceOpenSuccessEvent valueServiceOpenSuccessEvent) throws Exception {
                        refreshList();
                    }
                })
        );
    }

    @Override
    public void republishEntity(JobsDetailEntity partJobInfoEntity) {
        if (partJobInfoEntity == null) {
            showShortToast("获取兼职详情失败");
        } else {
            // Line type 1 opens the publish screen with offLine 0 and type 2 with offLine 1; any
            // other value does nothing. The id is passed as a String here, not as the long used by
            // the other launches.
            int onLineType = partJobInfoEntity.getJobLineType();
            switch (onLineType) {
                case 1:
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("offLine", 0);
                    bundle1.putString("partJobId", String.valueOf(partJobInfoEntity.getPartJobId()));
                    bundle1.putSerializable("publishType",JobsConstant.PublishType.rePublish);
                    BaseActivity.launchActivity("/jobs/publish_job",bundle1);
                    break;
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putInt("offLine", 1);
                    bundle.putString("partJobId", String.valueOf(partJobInfoEntity.getPartJobId()));
                    bundle.putSerializable("publishType",JobsConstant.PublishType.rePublish);
                    BaseActivity.launchActivity("/jobs/publish_job",bundle);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMoreClick(int position) {
        //判断是否企业认证
        if ("3".equals(UserCacheUtils.getInstance(mContext).getAuthKey()))
        {
            StatisticsUtils.simpleStatisticsAction("C0020004");

            mClicked = mData.get(position);
            mClickedPosition = position;

            // Enabled states are set before the popup appears, so they match the row just clicked.
            changeMorePopupShow();

            //点击"更多"按钮事件
            mMorePopupWindow.showAtLocation(layRoot, Gravity.TOP, 0, 0);
        } else if ("1".equals(UserCacheUtils.getInstance(mContext).getAuthKey())) {
            BaseActivity.launchActivity("/user/main/auth/companyFillInfo");
        } else {
            RxBus.getInstance().post(new LoadAuthStatusEvent(true));
        }
    }

    /***
     * 根据当前item状态  更改更多popwindow展示
     */
    public void changeMorePopupShow() {

        // This local status is the clicked item's own status and hides the list filter field of
        // the same name. Example: after pauseResult sets status 2, only stop and start are
        // enabled; after startResult sets 3, pause and stop are enabled.
        int status = mClicked.getStatus();
        switch (status) {
            case 1:
                mMorePopupWindow.tvPause.setEnabled(false);
                mMorePopupWindow.tvStop.setEnabled(false);
                mMorePopupWindow.tvStart.setEnabled(false);
                mMorePopupWindow.tvResend.setEnabled(true);
                break;
            case 2:
                //已暂停
                mMorePopupWindow.tvPause.setEnabled(false);
                mMorePopupWindow.tvStop.setEnabled(true);
                mMorePopupWindow.tvStart.setEnabled(true);
                mMorePopupWindow.tvResend.setEnabled(false);
                break;
            case 3:
                // Both branches enable the same actions; verified == 2 only adds a statistics
                // event.
                if (mClicked.getVerified() == 2) {
                    mMorePopupWindow.tvPause.setEnabled(true);
                    mMorePopupWindow.tvStop.setEnabled(true);
                    mMorePopupWindow.tvStart.setEnabled(false);
                    mMorePopupWindow.tvResend.setEnabled(false);

                    StatisticsUtils.simpleStatisticsAction("P0020015");
                } else {
                    mMorePopupWindow.tvPause.setEnabled(true);
                    mMorePopupWindow.tvStop.setEnabled(true);
                    mMorePopupWindow.tvStart.setEnabled(false);
                    mMorePopupWindow.tvResend.setEnabled(false);
                }
                break;
            case 10:
                mMorePopupWindow.tvPause.setEnabled(false);
                mMorePopupWindow.tvStop.setEnabled(false);
                mMorePopupWindow.tvStart.setEnabled(false);
                mMorePopupWindow.tvResend.setEnabled(true);
                break;
            // Any status not listed above enables pause, stop and start but not resend.
            default:
                mMorePopupWindow.tvPause.setEnabled(true);
                mMorePopupWindow.tvStop.setEnabled(true);
                mMorePopupWindow.tvStart.setEnabled(true);
                mMorePopupWindow.tvResend.setEnabled(false);
                break;
        }
    }

    /**
     * Popup callbacks such as this one act on the mClicked stored by onMoreClick.
     */
    @Override
    public void clickPaySalary() {

        StatisticsUtils.simpleStatisticsAction("C0020005");

        Bundle bundle = new Bundle();
        bundle.putLong("partJobId", mClicked.getPartJobId());
        bundle.putString("partJobTitle", mClicked.getTitle());
        bundle.putInt("index", 1);
        bundle.putInt("showType",1);
        BaseActivity.launchActivity("/resume/center", bundle);
    }

    @Override
    public void clickMsgGroup() {
        //点击"群消息"按钮事件
        StatisticsUtils.simpleStatisticsAction("C0020006");

        Bundle bundle = new Bundle();
        // The value 1 here and 2 in clickShortMsg choose between the two message actions on the
        // same route.
        bundle.putInt("MessageGroupActType", 1);
        bundle.putLong("partJobId", mClicked.getPartJobId());

        BaseActivity.launchActivity("/jobs/msggroup", bundle);
    }

    @Override
    public void clickShortMsg() {

        //点击"群发短消息"按钮事件
        StatisticsUtils.simpleStatisticsAction("C0020007");

        Bundle bundle = new Bundle();
        bundle.putInt("MessageGroupActType", 2);
        bundle.putLong("partJobId", mClicked.getPartJobId());

        BaseActivity.launchActivity("/jobs/msggroup", bundle);
    }

    @Override
    public void clickOutResume() {

        StatisticsUtils.simpleStatisticsAction("C0020008");

        // The more popup is closed first so that only the email popup is showing; the entered
        // address is handled in onClickSure.
        mMorePopupWindow.dismiss();
        mInputEmailPopupWindow.showAtLocation(layRoot, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onClickSure(String email) {

        // Sends the entered address with the id of the item chosen in onMoreClick, then closes the
        // popup.
        getPresenter().jobOutResume(mClicked.getPartJobId(), email);
        mInputEmailPopupWindow.dismiss();
    }

    @Override
    public void clickRePublish() {

        //点击"重新发布"按钮事件
        StatisticsUtils.simpleStatisticsAction("C0020009");

        getPresenter().rePublishJob(mClicked.getPartJobId());
    }

    @Override
    public void clickStart() {
        getPresenter().jobReStart(mClicked.getPartJobId());
    }

    @Override
    public void startResult(boolean isSucceed) {
        if (isSucceed) {
            // Updating the status and recomputing the popup keeps an open popup consistent until
            // the posted event makes refreshList dismiss it and reload the list.
            mClicked.setStatus(3);
            changeMorePopupShow();
            mRv.notifyItemChanged(mClickedPosition);

            PublishJobFinishRefreshEvent publishJobFinishRefreshEvent = new PublishJobFinishRefreshEvent();
            publishJobFinishRefreshEvent.setStatus(true);
            RxBus.getInstance().post(publishJobFinishRefreshEvent);
        }
    }


    @Override
    public void clickPause() {

        //点击"暂停招募"按钮事件
        StatisticsUtils.simpleStatisticsAction("C0020010");

        // The second argument 1 matches type 1, the pause branch of showPauseAndFinishTipsDialog;
        // clickStop passes 2 for the finish branch.
        getPresenter().getPauseAndFinishJobTips(mClicked.getPartJobId(), 1);
    }

    @Override
    public void pauseResult(boolean isSucceed) {
        if (isSucceed) {
            mClicked.setStatus(2);
            changeMorePopupShow();
            mRv.notifyItemChanged(mClickedPosition);

            PublishJobFinishRefreshEvent publishJobFinishRefreshEvent = new PublishJobFinishRefreshEvent();
            publishJobFinishRefreshEvent.setStatus(true);
            RxBus.getInstance().post(publishJobFinishRefreshEvent);
        }
    }

    @Override
    public void clickStop() {

        //点击"停招"按钮事件
        StatisticsUtils.simpleStatisticsAction("C0020011");

        getPresenter().getPauseAndFinishJobTips(mClicked.getPartJobId(), 2);

    }

    @Override
    public void stopResult(boolean isSucceed) {
        if (isSucceed) {
            // Status 1 is handled like 10 in changeMorePopupShow: only resend stays enabled.
            mClicked.setStatus(1);
            changeMorePopupShow();
            mRv.notifyItemChanged(mClickedPosition);

            PublishJobFinishRefreshEvent publishJobFinishRefreshEvent = new PublishJobFinishRefreshEvent();
            publishJobFinishRefreshEvent.setStatus(true);
            RxBus.getInstance().post(publishJobFinishRefreshEvent);
        }
    }

    @Override
    public void onRejectReasonClick(int position) {
        mClicked = mData.get(position);
        // A request is made only for an id above 0, and the loading indicator is shown before the
        // presenter call.
        if (mClicked != null && mClicked.getPartJobId() > 0) {
            showloading("处理中…");
            getPresenter().getRejectReason(mClicked.getPartJobId(), mContext);
        }

    }

    /***
     * 展示审核拒绝原因的方法
     * @param rejectReason 驳回原因
     */
    public void showRejectReason(String rejectReason) {

        // The rejection text is shown as the message of a one-button dialog, whose button calls
        // both click trackers before dismissing it.
        final QtsAlertDialog qtsAlertDialog = new QtsAlertDialog(mContext).setDisplayMsg("您的职位审核被驳回", rejectReason, false);
        qtsAlertDialog.setOneButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                qtsAlertDialog.dismiss();
            }
        });
        qtsAlertDialog.show();
    }

    /**
     * @param pauseAndFinishJobInfoEntity 暂停/停招返回的数据
     * @param type                        区分是停招还是暂停
     */
    public void showPauseAndFinishTipsDialog(PauseAndFinishJobLeftInfoEntity pauseAndFinishJobInfoEntity, int type) {
        // Type 2 always asks for confirmation before calling jobFinish. Type 1 calls jobPause at
        // once when cpt is empty and otherwise asks first. Any other type does nothing. Both
        // confirm handlers dismiss the dialog, then call the presenter with the id of mClicked.
        if (type == 2) {
            final TwoItemWithBottomClosBtnDialog twoItemWithGifDialog = new TwoItemWithBottomClosBtnDialog(getActivity(),
                    type, pauseAndFinishJobInfoEntity);
            twoItemWithGifDialog.setSubmitClickListener(new TwoItemWithBottomClosBtnDialog.OnSubmitClickListener() {
                @Override
                public void onSummitClick() {
                    twoItemWithGifDialog.dismiss();
                    getPresenter().jobFinish(mClicked.getPartJobId());
                }
            });
            twoItemWithGifDialog.show();
        } else if (type == 1) {
            if (TextUtils.isEmpty(pauseAndFinishJobInfoEntity.cpt)) {
                //不需要弹框 直接请求
                getPresenter().jobPause(mClicked.getPartJobId());
            } else {
                final TwoItemWithBottomClosBtnDialog twoItemWithGifDialog = new TwoItemWithBottomClosBtnDialog(getActivity(),
                        type, pauseAndFinishJobInfoEntity);
                twoItemWithGifDialog.setSubmitClickListener(new TwoItemWithBottomClosBtnDialog.OnSubmitClickListener() {
                    @Override
                    public void onSummitClick() {
                        twoItemWithGifDialog.dismiss();
                        getPresenter().jobPause(mClicked.getPartJobId());
                    }
                });
                twoItemWithGifDialog.show();
            }
        }
    }
}
