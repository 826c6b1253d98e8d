/*
 * Lists the user's fast-entry orders in a paged, pull-to-refresh list loaded through
 * FastEntryApiService. initData and pull-to-refresh request page 1, which replaces the adapter's
 * list, and reaching the end of the list requests the next page, which is appended. Pages hold 20
 * items. The response's total count decides whether load-more stays enabled, and a failed page
 * request moves pageNum back. Tapping an order opens its detail screen by its speed induction id.
 */
package com.quavalio.company.jobs.manager.fastentry;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.jobs.manager.fastentry.adapter.FastEntryOrderAdapter;
import com.quavalio.company.jobs.manager.http.FastEntryApiService;
import com.quavalio.company.jobs.manager.model.FastEntryOrderBean;
import com.quavalio.company.jobs.manager.model.FastEntryOrderListBean;
import com.quavalio.company.lib.R;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.widget.QItemDecoration;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:极速入职订单列表
 */
@Route(path = "/jobs/center/fastentry/order/list", name = "极速入职订单列表")
public class FastEntryOrderListActivity extends BaseActivity {
    public AutoSwipeRefreshLayout mRefreshLayout;
    public WrapLinearLayoutManager mLayoutManager;
    public LoadMoreRecyclerView mRecyclerView;
    public FastEntryOrderAdapter mListAdapter;
    public List<FastEntryOrderBean> mOrderList = new ArrayList<>();
    /**
     * One-based page index that is shared by refresh, load-more and the error rollback.
     */
    public int pageNum = 1;
    /**
     * Set only by load-more and cleared in onFinished, so a second load-more cannot start while a
     * request is still running.
     */
    public boolean isRunning = false;
    public FastEntryApiService mFastEntryApiService;


    public static void launch() {
        BaseActivity.launchActivity("/jobs/center/fastentry/order/list");
    }

    @Override
    public void initView(View convertView) {
        setTitle("我的订单");
        mRefreshLayout = findViewById(R.id.swipe_common);
        mRefreshLayout.setColorSchemeResources(R.color.greenStandard);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh goes back to page 1, so the response replaces the list rather than
                // appending to it.
                pageNum = 1;
                initData(null);
            }
        });
        mLayoutManager = new WrapLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        mRecyclerView = (LoadMoreRecyclerView) findViewById(R.id.rv_common);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new QItemDecoration(ScreenUtils.dp2px(mContext, 1.0F)));
        //設置Adapter
        mListAdapter = new FastEntryOrderAdapter(mOrderList, FastEntryOrderListActivity.this);
        mListAdapter.setListener(new FastEntryOrderAdapter.OnFastEntryItemClickListener() {
            @Override
            public void onItemClick(FastEntryOrderBean fastEntryOrderBean) {
                if (fastEntryOrderBean != null) {
                    SpeedJobOrderDetailActivity.launch(fastEntryOrderBean.getSpeedInductionId());
                } else {
                    showShortToast("数据为空");
                }
            }
        });
        mRecyclerView.setAdapter(mListAdapter);
        // Load-more stays off until a response shows that more than the loaded pages exist.
        mRecyclerView.setLoadMore(false);
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isRunning) {
                    return;
                }
                isRunning = true;
                // The page number is advanced before the request; onError moves it back if this
                // request fails.
                ++pageNum;
                getFastEntryOrderList(pageNum);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_universal_loadmorerecyclerview;
    }

    @Override
    public void initData(Bundle bundle) {
        // The spinner is shown here by hand and hidden again in onFinished, whatever the result.
        mRefreshLayout.setRefreshing(true);
        getFastEntryOrderList(pageNum);
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * 获取极速入职订单列表
     *
     * @param pageNum
     */
    public void getFastEntryOrderList(final int pageNum) {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult response) {
                if (response == null) {
                    getViewDelegate().showShortToast("数据为空");
                    showNoDataView();
                } else {
                    if (response.isSuccess() && response.getData() != null) {
                        FastEntryOrderListBean bean = RESTResult.toObject(response.getData().toString(), FastEntryOrderListBean.class);
                        // An empty first page counts as no data, but an empty later page is still
                        // accepted, so the rows already shown stay.
                        if (bean != null && bean.getResults() != null && (bean.getResults().size() != 0 || pageNum != 1)) {
                            hideError();
                            if (pageNum == 1) {
                                mListAdapter.setFastEntryOrderList(bean.getResults());
                            } else {
                                mListAdapter.addFastEntryOrderList(bean.getResults());
                            }
                            mRecyclerView.notifyDataSetChanged();
                            // With a total of 45, page 2 gives 45 > 40 and keeps load-more on,
                            // while page 3 gives 45 > 60, which is false, so load-more turns off.
                            if (bean.getTotalCount() > pageNum * 20) {
                                mRecyclerView.setLoadMore(true);
                            } else {
                                mRecyclerView.setLoadMore(false);
                            }
                        } else {
                            showNoDataView();
                        }
                    } else {
                        getViewDelegate().showShortToast(response.getMsg());
                        showNoDataView();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // The rollback applies only if no other request has changed pageNum since; a
                // failed page 1 is left as it is.
                if (pageNum != 1 && FastEntryOrderListActivity.this.pageNum == pageNum) {
                    FastEntryOrderListActivity.this.pageNum = pageNum - 1;
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or error, so both the load-more guard and the refresh spinner
                // are reset.
                isRunning = false;
                mRefreshLayout.setRefreshing(false);
            }
        };
        // The service is created on the first request and reused after that.
        if (mFastEntryApiService == null) {
            mFastEntryApiService = RxRetrofitClient.getInstance().getRetrofit().create(FastEntryApiService.class);
        }
        // The page size of 20 must match the multiplier in the load-more check above;
        // bindToLifecycle ties the subscription to this activity's lifecycle.
        mFastEntryApiService.getFastEntryList(pageNum, 20).compose(Utils.<RESTResult>normalSchedulers()).compose(bindToLifecycle()).subscribe(callback);
    }

    private void showNoDataView() {
        showError();
    }
}
