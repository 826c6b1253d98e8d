/*
 * Shows a recruitment-help screen that lists up to two contacts, a customer-service entry and a
 * salesperson entry, both taken from one account API response. From a row the user can open the
 * phone dialer or an online support chat. initView sets up the list, adapter and click callbacks.
 * initData then fills the adapter from the request, so it relies on the views and adapter from
 * initView already existing. mPhoneNum carries the tapped number from the click callback to
 * onRequestPermissionsResult.
 */
package com.quavalio.component.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.statistics.StatisticsUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.widget.QItemDecoration;
import com.quavalio.company.lib.widget.loadmorerecyclerview.AutoSwipeRefreshLayout;
import com.quavalio.company.lib.widget.loadmorerecyclerview.LoadMoreRecyclerView;
import com.quavalio.company.lib.widget.loadmorerecyclerview.WrapLinearLayoutManager;
import com.quavalio.component.user.adapter.HireAssistantAdapter;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.HireAssistantEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘助手
 *
 */
@Route(path = "/user/center/hireAssistant", name = "招聘助手")
public class UserHireAssistantActivity extends BaseActivity {
    public LoadMoreRecyclerView mRv;
    public AutoSwipeRefreshLayout mSwipe;
    public HireAssistantAdapter mAssistantAdapter;
    public WrapLinearLayoutManager mManager;
    public RelativeLayout lay_null_data;
    public TextView tv_null_data;

    /**
     * Last number the user tapped; onRequestPermissionsResult dials it again after a permission
     * grant.
     */
    public String mPhoneNum;
    @Override
    public int getLayoutId() {
        return R.layout.lib_universal_loadmorerecyclerview;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The spinner is switched on before the request; onFinished switches it off again.
        mSwipe.setRefreshing(true);
        RxCallback<RESTResult> subscriber = new RxCallback<RESTResult>() {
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
            public void onSuccess(RESTResult result) {
                if (result != null && result.getData() != null) {
                    if (result.isSuccess()) {
                        // The same response data is parsed twice with the same entity type, once
                        // under the "salesman" key and once under "server"; either result may be
                        // null.
                        HireAssistantEntity assistantEntity = RESTResult.toObject(result.getData().toString(), HireAssistantEntity.class, "salesman");
                        HireAssistantEntity serverEntity = RESTResult.toObject(result.getData().toString(), HireAssistantEntity.class, "server");
                        // The server entry is added before the salesperson so it comes first, and
                        // each one is kept only if it has a non-empty nickname. For example, a
                        // server with an empty nickname plus a salesman with a nickname gives a
                        // one-item list.
                        List<HireAssistantEntity> assistantEntityList = new ArrayList();
                        if (serverEntity != null && !TextUtils.isEmpty(serverEntity.getNickname())) {
                            serverEntity.setServer(true);
                            assistantEntityList.add(serverEntity);
                        }
                        if (assistantEntity != null && !TextUtils.isEmpty(assistantEntity.getNickname())) {
                            assistantEntity.setServer(false);
                            assistantEntityList.add(assistantEntity);
                        }

                        // When neither entry survives, the list is hidden and the empty-state
                        // layout is shown with an explanatory message instead.
                        if (assistantEntityList.size() > 0) {
                            mAssistantAdapter.setAssistantEntityList(assistantEntityList);
                            mRv.notifyDataSetChanged();
                        } else {
                            mRv.setVisibility(View.GONE);
                            tv_null_data.setText("暂无招聘助手，您可以咨询客服了解详情");
                            lay_null_data.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // An unsuccessful result shows the server's message as a toast; a null
                        // result or null data changes nothing on screen.
                        getViewDelegate().showShortToast(result.getMsg());
                    }
                }
            }
        };
        // Uses the shared Retrofit client; bindToLifecycle ties the subscription to this
        // activity's lifecycle.
        RxRetrofitClient
                .getInstance().getRetrofit().create(AccountApiService.class)
                .getRecruitmentAssistant()
                .compose(Utils.<RESTResult>normalSchedulers())
                .compose(this.<RESTResult>bindToLifecycle())
                .subscribe(subscriber);
    }

    @Override
    public void initView(View view) {
        setTitle("招聘助手");

        lay_null_data = (RelativeLayout)findViewById(R.id.no_data_view);
        tv_null_data = (TextView)findViewById(R.id.tv_null_data);

        mSwipe = findViewById(R.id.swipe_common);
        mRv = findViewById(R.id.rv_common);

        mSwipe.setColorSchemeResources(R.color.greenStandard);
        mManager = new WrapLinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        // 分隔条
        mRv.addItemDecoration(new QItemDecoration(ScreenUtils.dp2px(mContext, 10)));
        mAssistantAdapter = new HireAssistantAdapter();
        mAssistantAdapter.setListener(new HireAssistantAdapter.AssistantButtonViewListener() {
            @Override
            public void contactCallOnClick(String mPhone) {
                // The number is stored before dialing so the permission callback can reuse it; an
                // empty number does nothing.
                mPhoneNum = mPhone;
                if (!TextUtils.isEmpty(mPhoneNum)) {
                    makeACall(mPhoneNum);
                }
            }

            @Override
            public void contactImOnClick() {
                // Records a statistics event first, then hands off to the online contact helper.
                StatisticsUtils.simpleStatisticsAction("C0050003");
                QUtils.contactToQiYuOnline(mContext);
            }
        });

        mRv.setAdapter(mAssistantAdapter);
        // Load-more stays off, since the list holds at most two rows.
        mRv.setLoadMore(false);

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner; it sends no new request.
                mSwipe.setRefreshing(false);
            }
        });
    }

    @Override
    public void clickErrorRefresh() {

    }

    /**
     * Request code that onRequestPermissionsResult matches on.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 1;

    /**
     * 跳转到招聘助手页面
     */
    public static void launch() {
        // Opens this screen through the same route declared in @Route.
        BaseActivity.launchActivity("/user/center/hireAssistant");
    }

    /**
     * 拨号
     * @param url
     */
    private void makeACall(String url) {
        // ACTION_DIAL opens the dialer with the number filled in for the user to confirm.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url));
        // The toast is shown when CALL_PHONE is not granted, and the dial intent is started in
        // both cases.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShortToastSafe("您已禁用电话权限");
        }
        startActivity(intent);
    }

    // 获取相应权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty grantResults array counts as a denial. On a grant, the stored mPhoneNum
                // is dialed.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    makeACall(mPhoneNum);
                } else {
                    getViewDelegate().showShortToast(R.string.user_call_denied);
                }
                break;
            default:
                // Any other request code goes to the base class.
                super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
