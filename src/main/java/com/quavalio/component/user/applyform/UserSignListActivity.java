/*
 * Lists spent sign-up entries under a summary header, but onCreate sends the user straight to
 * BuyApplyFormsActivity and closes itself. The list part works as follows: initData and each
 * refresh start loadHead and loadList in parallel against AccountApiService. loadHead fills the
 * adapter header, and loadList fills or extends the rows 20 at a time. Both share pageNum and the
 * swipe spinner, and a BuyApplyFormsSuccess event on RxBus reloads from page 1.
 */
package com.quavalio.component.user.applyform;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.event.BuyApplyFormsSuccess;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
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
public class UserSignListActivity extends BaseActivity {
    public WrapLinearLayoutManager mManager;
    public LoadMoreRecyclerView mRv;
    public AutoSwipeRefreshLayout mSwipe;
    public SignSpendListAdapter mSignSpendListAdapter;
    public AccountApiService mApiService;
    /**
     * One-based page for loadList: a refresh or purchase event resets it to 1, load-more
     * increments it, and a failed load rolls it back.
     */
    public int pageNum = 1;

    public static void launch() {
        launchActivity("/user/center/sign/old");
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_universal_loadmorerecyclerview;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the purchase screen and finishes this one right after the base setup in
        // super.onCreate.
        BuyApplyFormsActivity.launch(this);
        finish();
    }

    @Override
    public void initData(Bundle bundle) {
        // Shows the spinner before both requests start; whichever request finishes first clears it
        // in its onFinished.
        mSwipe.setRefreshing(true);
        loadHead();
        loadList();
        // Records a statistics action under a fixed event code each time initData runs.
        StatisticsUtils.simpleStatisticsAction("P0050004");
    }

    @Override
    public void initView(View view) {
        setTitle("报名单");
        mSwipe = (AutoSwipeRefreshLayout) findViewById(R.id.swipe_common);
        mRv = (LoadMoreRecyclerView) findViewById(R.id.rv_common);
        mSwipe.setColorSchemeResources(R.color.greenStandard);
        mManager = new WrapLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        mSignSpendListAdapter = new SignSpendListAdapter(mContext);
        mRv.setAdapter(mSignSpendListAdapter);
        // Load-more starts off; loadList turns it on only when the total count shows rows beyond
        // the current page.
        mRv.setLoadMore(false);
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadHead();
                loadList();
            }
        });
        mRv.setOnLoadMoreListener(new LoadMoreRecyclerView.onLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                loadList();
            }
        });
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void onRegisterDisposable(CompositeDisposable mCompositeDisposable) {
        super.onRegisterDisposable(mCompositeDisposable);
        //购买成功，重新刷新列表
        mCompositeDisposable.add(RxBus.getInstance().toObservable(this, BuyApplyFormsSuccess.class).subscribe(new Consumer<BuyApplyFormsSuccess>() {
            @Override
            public void accept(BuyApplyFormsSuccess buyApplyFormsSuccess) throws Exception {
                pageNum = 1;
                loadHead();
                loadList();
            }
        }));
    }

    @Override
    public void clickErrorRefresh() {

    }

    private void loadHead() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                // A null result or null data is ignored silently; only a non-success result with
                // data shows the server message.
                if (restResult != null && restResult.getData() != null) {
                    if (restResult.isSuccess()) {
                        ResidueAndHistroyUsedEntiry entity = RESTResult.toObject(restResult.getData().toString(), ResidueAndHistroyUsedEntiry.class);
                        if (entity != null) {
                            "true".equals(UserCacheUtils.getInstance(
                                    UserSignListActivity.this.mContext).getHaveFirstCombo());
                            // The header object is replaced as a whole on each success, and the
                            // list is then redrawn.
                            mSignSpendListAdapter.setHeadData(entity);
                            mRv.notifyDataSetChanged();
                        } else {
                            getViewDelegate().showShortToast("数据异常");
                        }
                    } else {
                        getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                // Runs after success and after error alike, so the spinner does not stay on after
                // a failed header request.
                mSwipe.setRefreshing(false);
            }
        };
        // A new service proxy is created and stored in mApiService on every call.
        mApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        mApiService.getResidueAndHistoryUsedValue530("").compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }

    private void loadList() {
        RxCallback<RESTResult> callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                // Undoes the increment from onLoadMore. For example, if page 3 fails, pageNum goes
                // back to 2, so the next load-more asks for page 3 again; page 1 is never rolled
                // back.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(RESTResult restResult) {
                if (restResult != null && restResult.getData() != null) {
                    if (restResult.isSuccess()) {
                        SignUsedListEntity entity = RESTResult.toObject(restResult.getData().toString(),
                                SignUsedListEntity.class);
                        if (entity != null) {
                            if (mSignSpendListAdapter != null) {
                                // Page 1 replaces the rows, which covers refresh and the purchase
                                // event; any later page appends to them.
                                if (pageNum == 1) {
                                    mSignSpendListAdapter.setSignUsedEntityList(entity.getResults());
                                } else {
                                    mSignSpendListAdapter.addSignUsedEntityList(entity.getResults());
                                }
                                mRv.notifyDataSetChanged();
                            }
                            // 20 matches the page size sent in the request. For example, a total
                            // of 30 on page 1 gives 30 > 20, so load-more turns on; on page 2 it
                            // gives 30 > 40, so it turns off.
                            if (entity.getTotalCount() > pageNum * 20) {
                                mRv.setLoadMore(true);
                            } else {
                                mRv.setLoadMore(false);
                            }
                        }
                    } else {
                        getViewDelegate().showShortToast(restResult.getMsg());
                    }
                }
            }

            @Override
            public void onFinished() {
                mSwipe.setRefreshing(false);
            }
        };
        mApiService = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class);
        // Requests page pageNum with 20 rows; bindToLifecycle ties the subscription to this
        // activity's lifecycle.
        mApiService.getComboConsumeBill(pageNum, 20).compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(callback);
    }
}
