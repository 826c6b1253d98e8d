/*
 * Shows a header summary and a paged list of bill records fetched through AccountApiService,
 * loading both together on open, on pull-to-refresh and whenever a BuyApplyFormsSuccess event
 * arrives on RxBus. The shared pageNum field drives the list: refresh paths reset it to 1 so
 * results replace the list, load-more increments it so results are appended, and a failed page
 * request rolls it back. The swipe spinner is cleared from the onFinished of both requests. Pages
 * hold 20 rows, and load-more is enabled only while the reported total exceeds the rows requested
 * so far.
 */
package com.quavalio.component.user.applyform;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.AbsOldActivity;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.mvp.QBasePresenter;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.component.user.R;
import com.quavalio.component.user.adapter.SignSpendListAdapter;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.ResidueAndHistroyUsedEntiry;
import com.quavalio.component.user.model.SignUsedListEntity;

import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

@Deprecated
@Route(name = "历史记录", path = "/user/center/buy/apply/forms/bill")
public class ApplyFormsHistoryActivity extends AbsOldActivity {

    public LoadMoreRecyclerView mRv;
    public AutoSwipeRefreshLayout mSwipe;


    /**
     * 1-based page index sent to getComboConsumeBill; the list callback reads it at response time
     * to decide between replacing and appending.
     */
    public int pageNum = 1;
    public SignSpendListAdapter mSignSpendListAdapter;
    public AccountApiService mApiService;
    public WrapLinearLayoutManager mManager;

    @Override
    public QBasePresenter createPresenter() {
        // No presenter is supplied; both requests are made directly from this activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_universal_loadmorerecyclerview;
    }

    @Override
    public void initView(View view) {
        setTitle("历史记录");
        mSwipe = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_common);
        mRv = (LoadMoreRecyclerView) findViewById(R.id.rv_common);
        mSwipe.setColorSchemeResources(R.color.greenStandard);
        mManager = new WrapLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        mSignSpendListAdapter = new SignSpendListAdapter(mContext);
        mRv.setAdapter(mSignSpendListAdapter);
        // Load-more starts disabled and is switched on only after a list response reports more
        // rows than the pages loaded so far.
        mRv.setLoadMore(false);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loadList so the response replaces the adapter's list instead of
                // appending page 1 again.
                pageNum = 1;
                loadHead();
                loadList();
            }
        });
        mRv.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; if it fails, onError in loadList decrements it,
                // so the next scroll asks for the same page again.
                pageNum++;
                loadList();
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Spinner is shown up front; whichever of the two requests finishes first clears it, so it
        // can stop before the other one returns.
        mSwipe.setRefreshing(true);
        loadHead();
        loadList();
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }


    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onRegisterDisposable(CompositeDisposable mCompositeDisposable) {
        super.onRegisterDisposable(mCompositeDisposable);
        // Reload the page after a purchase of apply forms
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, BuyApplyFormsSuccess.class).subscribe(new Consumer<BuyApplyFormsSuccess>() {
            @Override
            public void accept(BuyApplyFormsSuccess applyFormsSuccess) throws Exception {
                // Same reset-and-reload sequence as pull-to-refresh, so the header counts and page
                // 1 reflect the purchase.
                pageNum = 1;
                loadHead();
                loadList();
            }
        }));
    }

    private void loadHead() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                mSwipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(RESTResult t) {
                // A null result or null data ends the callback with no toast and no change to the
                // adapter.
                if (t == null || t.getData() == null)
                    return;
                if (!t.isSuccess()) {
                    getViewDelegate().showShortToast(t.getMsg());
                    return;
                }
                // The data payload is converted to a string and parsed into
                // ResidueAndHistroyUsedEntiry; a null parse result shows an error toast instead of
                // updating the header.
                ResidueAndHistroyUsedEntiry residueAndHistroyUsedEntiry = RESTResult.toObject(t.getData().toString(), ResidueAndHistroyUsedEntiry.class);
                if (residueAndHistroyUsedEntiry != null) {
                    mSignSpendListAdapter.setHeadData(residueAndHistroyUsedEntiry);
                    mRv.notifyDataSetChanged();
                } else {
                    getViewDelegate().showShortToast("数据异常");
                }
            }
        };
        // A new service instance is created on every call and stored in the shared field,
        // replacing the one made by the other loader.
        mApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mApiService.getResidueAndHistoryUsedValue530("").compose(Utils.<RESTResult>normalSchedulers()).compose(this.<RESTResult>bindToLifecycle()).subscribe(callback);
    }

    private void loadList() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // Undoes the increment made in onLoadMore; a failed page 1 leaves pageNum at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onFinished() {
                mSwipe.setRefreshing(false);
            }

            @Override
            public void onSuccess(RESTResult t) {
                if (t == null || t.getData() == null)
                    return;
                if (!t.isSuccess()) {
                    getViewDelegate().showShortToast(t.getMsg());
                    return;
                }
                SignUsedListEntity signUsedListEntity = RESTResult.toObject(t.getData().toString(), SignUsedListEntity.class);
                if (signUsedListEntity != null) {
                    if (mSignSpendListAdapter != null) {
                        // Page 1 replaces the adapter's rows, so a refresh drops any pages
                        // appended earlier; later pages are appended.
                        if (pageNum == 1) {
                            mSignSpendListAdapter.setSignUsedEntityList(signUsedListEntity.getResults());
                        } else {
                            mSignSpendListAdapter.addSignUsedEntityList(signUsedListEntity.getResults());
                        }
                        mRv.notifyDataSetChanged();
                    }
                    // Example: totalCount 45 with pageNum 2 gives 45 > 40, so load-more stays on;
                    // after page 3, 45 > 60 is false and it turns off.
                    if (signUsedListEntity.getTotalCount() > pageNum * 20) {
                        mRv.setLoadMore(true);
                    } else {
                        mRv.setLoadMore(false);
                    }
                }

            }
        };
        mApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        // The page size of 20 passed here must match the 20 used in the totalCount comparison, or
        // load-more will stop early or ask for empty pages.
        mApiService.getComboConsumeBill(pageNum, 20).compose(Utils.<RESTResult>normalSchedulers()).compose(this.<RESTResult>bindToLifecycle()).subscribe(callback);
    }

    public static void launch() {
        // Opens this screen through the same route path declared in the @Route annotation.
        BaseActivity.launchActivity("/user/center/buy/apply/forms/bill");
    }
}
