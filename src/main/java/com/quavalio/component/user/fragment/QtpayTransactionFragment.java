/*
 * Shows a paged list of account transaction bills for one transaction type, fetched from the
 * network 20 at a time. Each request sends the page number together with a lastMonth cursor taken
 * from the previous response. Pull-to-refresh resets both values and loads page 1. Scrolling to
 * the end moves to the next page, guarded by isRunning so only one load-more runs at a time. The
 * shared callback replaces or appends rows, shows the empty view when the first page is empty,
 * advances the cursor and turns load-more on or off. onFinished clears the guard and the refresh
 * spinner.
 */
package com.quavalio.component.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.QtpayTransactionAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.QtpayBillEntity;
import com.quavalio.component.user.model.QtpayBillListEntity;

import java.util.ArrayList;
import java.util.List;

public class QtpayTransactionFragment extends CompanyHomeBaseFragment {

    public Context context;
    public View rootView;
    public WrapLinearLayoutManager mManager;
    public LoadMoreRecyclerView recyclerView;
    public QtpayTransactionAdapter transactionAdapter;
    public ImageView iv_null_data_img;
    public TextView tv_null_data;
    public View no_data_view;
    public AutoSwipeRefreshLayout autoSwipeRefreshLayout;
    /**
     * Read from the arguments, with a default of 0. It is sent with every request and picks the
     * empty-view text: 0 gives the recharge wording, any other value the spending wording.
     */
    public int mTransactionType;

    /**
     * True from a load-more trigger until onFinished, so repeated scroll-end events while a page
     * is loading are ignored.
     */
    public boolean isRunning=false;
    /**
     * One-based page index. It is sent as the page number and also used to tell a first page,
     * which replaces the list, from a later page, which appends to it.
     */
    public int pageNum=1;
    /**
     * Cursor sent with each request. Null means start from the top, and setLastMonth advances it
     * after each successful page.
     */
    public String lastMonth;

    public static QtpayTransactionFragment newInstance(int transactionType) {
        QtpayTransactionFragment fragment = new QtpayTransactionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("transactionType",transactionType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public AccountApiOldService mApiOldService;
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        if (getArguments() != null){
            mTransactionType = getArguments().getInt("transactionType",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_qtpay_transaction, container, false);
            initView();
            initData();
        }

        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        no_data_view = rootView.findViewById(R.id.no_data_view);
        iv_null_data_img = rootView.findViewById(R.id.iv_null_data_img);
        tv_null_data = rootView.findViewById(R.id.tv_null_data);
        // The cast needs no_data_view to sit directly inside a FrameLayout. A negative top margin
        // of 200dp pulls the empty view upward over the list area.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) no_data_view.getLayoutParams();
        layoutParams.topMargin = -ScreenUtils.dp2px(context, 200.0F);
        no_data_view.setLayoutParams(layoutParams);
        no_data_view.setBackgroundColor(getResources().getColor(R.color.white));
        autoSwipeRefreshLayout = rootView.findViewById(R.id.swipe_common);
        recyclerView = rootView.findViewById(R.id.rv_common);
        autoSwipeRefreshLayout.setColorSchemeResources(R.color.greenStandard);
        mManager = new WrapLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mManager);
        transactionAdapter = new QtpayTransactionAdapter();
        recyclerView.setAdapter(transactionAdapter);
        // Load-more starts disabled and is enabled only when a response reports more bills than
        // have been loaded.
        recyclerView.setLoadMore(false);
        autoSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from the first page with no cursor, so the response replaces
                // the list instead of appending to it.
                pageNum = 1;
                lastMonth = null;
                initData();
            }
        });

        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // While a page request is in flight, further load-more triggers are dropped; the
                // guard is cleared in onFinished.
                if (isRunning) {
                    return;
                }
                isRunning = true;
                pageNum++;
                initData();
            }
        });
    }


    //请求网络
    private void initData() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onSuccess(RESTResult data) {
                // A null body, null data or an unsuccessful result shows a toast and steps a
                // later page number back, and the list and paging flag stay as they were.
                if (data!=null && data.getData()!=null && data.isSuccess()){
                    QtpayBillListEntity billListEntity = RESTResult.toObject(data.getData().toString(),QtpayBillListEntity.class);
                    if (billListEntity != null){
                        if (transactionAdapter != null) {
                            // An empty first page shows the empty view, which also clears the
                            // adapter. An empty later page leaves the existing rows alone.
                            if (pageNum == 1) {
                                if (billListEntity.getBills() != null && billListEntity.getBills().size() != 0) {
                                    hideNoDataView();
                                    transactionAdapter.setBillEntityList(billListEntity.getBills());
                                    recyclerView.notifyDataSetChanged();
                                } else {
                                    showNoDataView();
                                }
                            } else {
                                if (billListEntity.getBills()!=null && billListEntity.getBills().size() > 0){
                                    transactionAdapter.addBillEntityList(billListEntity.getBills());
                                    recyclerView.notifyDataSetChanged();
                                }
                            }
                            // The cursor is taken from the raw bill list even when that list was
                            // empty; in that case setLastMonth keeps the previous value.
                            setLastMonth(billListEntity.getBills());
                        }
                        // Each page holds 20 bills. For example, totalCount 45 at page 2 gives 45
                        // > 40, so load-more stays on; at page 3 it gives 45 > 60, which is false,
                        // so it turns off.
                        if (billListEntity.getTotalCount() > pageNum *20){
                            recyclerView.setLoadMore(true);
                        }else{
                            recyclerView.setLoadMore(false);
                        }
                    }
                }else{
                    if (pageNum > 1) pageNum--;
                    ToastUtils.showShortToast("网络错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed request steps a later page back, so the next load-more asks for the
                // same page again. For example, pageNum 3 returns to 2, and the next scroll-end
                // requests page 3 again.
                if (pageNum > 1) pageNum--;
                e.printStackTrace();
            }
            @Override
            public void onFinished() {
                // Releases the load-more guard and stops the pull-to-refresh spinner, whichever
                // way the request ended.
                isRunning = false;
                autoSwipeRefreshLayout.setRefreshing(false);
            }
        };
        // The Retrofit service is created on first use and reused for every later request.
        if (mApiOldService == null) {
            mApiOldService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
        }
        mApiOldService.getQtpayTransactionList(pageNum, 20, lastMonth, mTransactionType)
                .compose(Utils.normalSchedulers()).subscribe(callback);




    }
    /**
     * The cursor becomes the title of the last bill in the list whose data type is 0. For example,
     * matching entries titled A then B leave lastMonth as B. A list with no such entry, or a null
     * or empty list, leaves the cursor unchanged.
     */
    private void setLastMonth(List<QtpayBillEntity> entityList){
        if (entityList == null || entityList.size() == 0){
            return;
        }
        for (QtpayBillEntity entity:entityList){
            if (entity.getDataType() == 0){
                lastMonth = entity.getTitle();
            }
        }
    }
    private void hideNoDataView() {
        no_data_view.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Besides showing the type-specific empty message, this empties the adapter so rows left from
     * before a refresh do not stay behind the empty view.
     */
    private void showNoDataView() {
        iv_null_data_img.setImageResource(R.mipmap.user_qtpay_no_data);
        if (mTransactionType == 0){
            tv_null_data.setText("暂无充值明细");
        }else{
            tv_null_data.setText("暂无消费明细");
        }
        no_data_view.setVisibility(View.VISIBLE);
        transactionAdapter.setBillEntityList(new ArrayList<>());
        recyclerView.notifyDataSetChanged();
    }
}
