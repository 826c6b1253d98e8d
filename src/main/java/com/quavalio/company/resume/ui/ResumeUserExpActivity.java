/*
 * Shows one user's work-history records, fetched from ResumeService twenty per page, for the
 * userId passed through launch. onCreate reads the id, and an id of 0 gives a toast and finishes.
 * initView wires pull-to-refresh, which resets to page 1, and load-more, which advances pageNum.
 * loadExpList captures the page it asked for, so a later page that fails hands pageNum back. The
 * first page replaces the list, and later pages are appended.
 */
package com.quavalio.company.resume.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.activity.BaseBackActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.company.resume.R;
import com.quavalio.company.resume.adapter.ResumeExpAdapter;
import com.quavalio.company.resume.entity.ResumeExpListEntity;
import com.quavalio.company.resume.service.ResumeService;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;

/**
 * 工作经历页面
 */
@Route(path = "/resume/center/detail/exp", name = "工作经历")
public class ResumeUserExpActivity extends BaseBackActivity {

    public WrapLinearLayoutManager mManager;
    public LoadMoreRecyclerView mRv;
    public AutoSwipeRefreshLayout mSwipe;
    public View mNoDataView;
    public TextView tvNoData;
    //接口
    public ResumeService mResumeService;
    // adapter
    public ResumeExpAdapter mResumeExpAdapter;

    public long mUserId;
    public int pageNum = 1;

    /**
     * The id is sent under "userId", the key onCreate parses.
     */
    public static void launch(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        BaseActivity.launchActivity("/resume/center/detail/exp", bundle);
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_universal_loadmorerecyclerview);
        if (null != getIntent()) {
            // Both missing extras and a missing key give 0, through the 0L default of
            // BundleUtil.parse or the plain 0.
            mUserId = getIntent().getExtras() != null ? BundleUtil.parse(getIntent().getExtras(), "userId", 0L) : 0;
            if (mUserId == 0) {
                ToastUtils.showShortToast("参数错误");
                finish();
            }
        }
        initView();
        initData();
    }

    public void initView() {
        // The layout's toolbar starts hidden for the screens that bring their own title bar.
        toolbar.setVisibility(View.VISIBLE);
        // The title is set after the toolbar is made visible.
        setTitle("工作经历");
        mNoDataView = findViewById(R.id.no_data_view);
        tvNoData = findViewById(R.id.tv_null_data);
        mSwipe = findViewById(R.id.swipe_common);
        mRv = findViewById(R.id.rv_common);
        mSwipe.setColorSchemeResources(R.color.greenStandard);
        mManager = new WrapLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        mResumeExpAdapter = new ResumeExpAdapter();
        mRv.setAdapter(mResumeExpAdapter);
        // Load-more stays off until a page reports a totalCount larger than the rows loaded so
        // far.
        mRv.setLoadMore(false);

        // A refresh shows no loading dialog of its own; the swipe spinner shows progress, and
        // onFinished clears both.
        mSwipe.setOnRefreshListener(() -> {
            pageNum = 1;
            loadExpList();
        });
        mRv.setOnLoadMoreListener(() -> {
            // pageNum is advanced before loadExpList reads it, so the snapshot in loadExpList
            // holds the new page.
            pageNum += 1;
            loadExpList();
        });
    }

    private void initData() {
        // Only the first load opens the loading dialog; onFinished dismisses it.
        showLoadingDialog();
        loadExpList();
    }

    private void loadExpList() {
        // Example: page 3 fails, so onFinished sets pageNum back to 2 and the next load-more asks
        // for page 3 again. If a refresh has reset pageNum to 1 before the failure finishes,
        // pageNum no longer equals requestPage and is left alone.
        final int requestPage = pageNum;
        RxCallback mRxCallback = new RxCallback<RESTResult>() {
            // Each request gets its own flag, set only by a successful result that carries data.
            private boolean loaded;

            @Override
            public void onFinished() {
                mSwipe.setRefreshing(false);
                dismissLoadingDialog();
                // A failed later page hands its number back so the next load-more asks for it again.
                if (!loaded && requestPage > 1 && pageNum == requestPage) {
                    pageNum = requestPage - 1;
                }
            }

            @Override
            public void onSuccess(RESTResult result) {
                // Unlike a plain success check, this also requires non-null data, so an empty
                // payload counts as a failed load for the rollback.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    loaded = true;
                    ResumeExpListEntity resumeExpListEntity = RESTResult.toObject(result.getData().toString(), ResumeExpListEntity.class);
                    if (resumeExpListEntity == null) return;
                    if (mResumeExpAdapter != null) {
                        if (pageNum == 1) {
                            // An empty first page shows the no-data view and returns before
                            // load-more is updated.
                            if (resumeExpListEntity.getPartJobApplyVOs() == null || resumeExpListEntity.getPartJobApplyVOs().size() == 0) {
                                showNoDataView();
                                return;
                            }
                            hideNoDataView();
                            mResumeExpAdapter.setmList(resumeExpListEntity.getPartJobApplyVOs());
                            mRv.notifyDataSetChanged();
                        } else if (resumeExpListEntity.getPartJobApplyVOs() != null && resumeExpListEntity.getPartJobApplyVOs().size() > 0) {
                            mResumeExpAdapter.addmList(resumeExpListEntity.getPartJobApplyVOs());
                            mRv.notifyDataSetChanged();
                        }
                    }
                    // Twenty must match the page size in the request. With totalCount 30: page 1
                    // gives 30 > 20, so load-more turns on; page 2 gives 30 > 40, which is false,
                    // so it turns off.
                    if (resumeExpListEntity.getTotalCount() > (pageNum * 20)) {
                        mRv.setLoadMore(true);
                    } else {
                        mRv.setLoadMore(false);
                    }
                }
            }
        };

        // The service is created on the first load and reused afterwards.
        if (mResumeService == null) {
            mResumeService = RxRetrofitClient.getInstance().getRetrofit().create(ResumeService.class);
        }
        mResumeService.getUserExpList(mUserId, pageNum, 20)
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(mRxCallback);
    }

    private void hideNoDataView() {
        mNoDataView.setVisibility(View.GONE);
        mRv.setVisibility(View.VISIBLE);
    }

    private void showNoDataView() {
        // The text is set each time the view is shown, and the list is hidden so only one of the
        // two is visible.
        tvNoData.setText("暂无记录");
        mNoDataView.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.GONE);
    }
}
