/*
 * Shows a paged, pull-to-refresh list of the company's jobs and opens a pre-order or detail screen
 * for the one tapped. mIntrosType is read from the launch intent, sent with every page request,
 * and chooses the destination in onItemClick. SelectJobPresenter fetches each page and calls
 * showJobs, which replaces or appends rows and advances mPageNum. isRunning, set through
 * resetRefresh and onLoadMore and cleared when the presenter finishes, keeps refresh and load-more
 * from overlapping.
 */
package com.quavalio.company.jobs.manager.selectjob;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalio.company.jobs.R;
import com.quavalio.company.jobs.manager.adapter.SelectJobAdapter;
import com.quavalio.company.jobs.manager.fastentry.FastEntryPreOrderActivity;
import com.quavalio.company.jobs.manager.model.SelectJobEntity;
import com.quavalio.company.jobs.manager.prior.PriorShowPreOrderActivity;
import com.quavalio.company.jobs.manager.quickcpc.QuickCpcPreOrderActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.base.BaseViewHolder;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.OnRecyclerViewItemClickListener;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * This route is the one launch builds, with the type passed as an int extra.
 */
@Route(path = "/jobs/select")
public class SelectJobActivity extends BaseActivity<SelectJobPresenter>
        implements SelectJobView, SwipeRefreshLayout.OnRefreshListener, LoadMoreRecyclerView.onLoadMoreListener, OnRecyclerViewItemClickListener {

    public SelectJobAdapter mAdapter;
    public List<SelectJobEntity.Results> mData;
    public WrapLinearLayoutManager mManager;
    public TextView tvTitle;
    public ImageView ivBack, ivNoData;
    public TextView tvNoData;
    public TextView tvNoRefresh;

    /**
     * The next page to request. showJobs advances it only after a non-empty page arrives.
     */
    public int mPageNum = 1;
    public int mPageSize = 10;
    /**
     * True while a page request is in flight. onRefresh and onLoadMore return early while it is
     * set.
     */
    public boolean isRunning = false;

    public AutoSwipeRefreshLayout mSwipe;
    public LoadMoreRecyclerView mRv;
    public View noDataView;
    /**
     * 1, 2 and 3 each select a different target screen in onItemClick. Any other value makes a tap
     * do nothing beyond logging.
     */
    public int mIntrosType;

    @Override
    public void registerReceiver() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.jobs_activity_select_job;

    }

    public static void launch(int introsType) {
        ARouter.getInstance().build("/jobs/select")
                .withInt("KEY_JOB_INTROS_TYPE", introsType)
                .navigation();

        // The statistic is recorded only for type 2, the quick-CPC flow.
        if (introsType == 2) {
            StatisticsUtils.simpleStatisticsAction("P0440001");
        }
    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initView(View mRootView) {
        mSwipe = findViewById(R.id.swipe_select_job);
        mRv = findViewById(R.id.rv_select_job);
        mSwipe.setColorSchemeResources(R.color.greenStandard);
        mManager = new WrapLinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(mManager);
        tvTitle = findViewById(R.id.tv_base_title);
        ivBack = findViewById(R.id.iv_base_title_back);
        tvTitle.setText("选择职位");
        mSwipe.setOnRefreshListener(this);
        mRv.setOnLoadMoreListener(this);
        ivBack.setOnClickListener(this);
        // Load-more stays off until showJobs sees a full first page.
        mRv.setLoadMore(false);
        noDataView = findViewById(R.id.lay_select_job_no_data);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        super.onClick(v);
        if (v == ivBack) {
            finish();
        }
    }

    @Override
    public SelectJobPresenter createPresenter() {
        return new SelectJobPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The first request starts before mData and the adapter exist. showJobs uses them, so this
        // relies on the response arriving after initData returns.
        resetRefresh(true);
        getmPresenter().getSelectJob(mPageNum, mPageSize, mIntrosType);
        mData = new ArrayList<>();
        mAdapter = new SelectJobAdapter(mData);
        mAdapter.setType(mIntrosType);
        mRv.setAdapter(mAdapter);
        mAdapter.setListener(this);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position) {
        StatisticsUtils.simpleStatisticsAction("C0220004");
        // Guards against taps while the list is empty. The tapped position itself is not
        // range-checked.
        if (mData != null && mData.size() > 0) {
            SelectJobEntity.Results results = mData.get(position);
            // Type 3 opens the speed-entry order detail, keyed by speedInductionId, when the item
            // is already open, and the fast-entry pre-order otherwise. The other types use the
            // part-job id.
            if (mIntrosType == 3) {
                if(results.isOpen()){
                    ARouter.getInstance().build("/jobs/speed_entry_order_detail")
                            .withInt("id", results.getSpeedInductionId())
                            .navigation();
                }else {
                    FastEntryPreOrderActivity.launch(results.getPartJobId());
                }
            } else {
                if (mIntrosType == 1) {
                    PriorShowPreOrderActivity.launch(results.getPartJobId());
                } else if (mIntrosType == 2) {
                    QuickCpcPreOrderActivity.launch(results.getPartJobId());
                }
            }
        } else {
            ToastUtils.showShortToast("数据错误，请稍后重试");
        }
    }

    @Override
    public void showJobs(SelectJobEntity entity) {
        // An empty or missing page is handled by page number. On page 1 it clears the list and
        // shows the empty view. On a later page it only turns load-more off. mPageNum is not
        // advanced in either case.
        if (entity == null || QUtils.checkEmpty(entity.getResults())) {
            if (mPageNum == 1) {
                mData.clear();
                mRv.notifyDataSetChanged();
                noDataView.setVisibility(View.VISIBLE);
                // The empty view's children are looked up only when it is first needed.
                ivNoData = findViewById(R.id.iv_base_err);
                tvNoData = findViewById(R.id.tv_base_err);
                tvNoRefresh = findViewById(R.id.tv_base_refresh);
                ivNoData.setImageResource(R.mipmap.nulldata);
                tvNoRefresh.setVisibility(View.GONE);
                tvNoData.setText("还没有在招的职位");
            } else {
                mRv.setLoadMore(false);
            }
            return;
        }

        // A short page marks the end of the list. With mPageSize 10, 10 results keep load-more on
        // and 7 turn it off.
        if (entity.getResults().size() < mPageSize) {
            mRv.setLoadMore(false);
        } else {
            mRv.setLoadMore(true);
        }
        if (mPageNum == 1) {
            mData.clear();
            mData.addAll(entity.getResults());
            mRv.notifyDataSetChanged();
        } else {
            // Inserts only the new rows. With 10 rows shown and 10 more arriving, this calls
            // notifyItemRangeInserted(10, 10).
            int position = mData.size();
            mData.addAll(entity.getResults());
            mRv.notifyItemRangeInserted(position, entity.getResults().size());
        }
        mPageNum++;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (isRunning) {
            return;
        }
        // Set here without showing the refresh spinner. The presenter's onFinished clears it
        // through resetRefresh(false).
        isRunning = true;
        getmPresenter().getSelectJob(mPageNum, mPageSize, mIntrosType);
    }

    @Override
    public void onRefresh() {
        if (isRunning) {
            return;
        }
        noDataView.setVisibility(View.GONE);
        resetRefresh(true);
        // Going back to page 1 makes showJobs replace the list instead of appending to it.
        mPageNum = 1;
        getmPresenter().getSelectJob(mPageNum, mPageSize, mIntrosType);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle bundle = getIntent().getExtras();
        // The key comes from launch. A missing key reads as 0, which matches no branch in
        // onItemClick.
        mIntrosType = bundle.getInt("KEY_JOB_INTROS_TYPE");
    }

    /**
     * Ties the spinner to isRunning, so both are set and cleared together.
     */
    public void resetRefresh(boolean status) {
        mSwipe.setRefreshing(status);
        isRunning = status;
    }
}
