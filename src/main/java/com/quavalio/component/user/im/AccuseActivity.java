/*
 * Lets the user report an IM account: launch passes the account in, parseIntent reads it, initData
 * loads the reason options from the server into AccuseReasonAdapter, and the list works as a
 * single choice. The right-hand confirm button posts the chosen reason's value together with the
 * account, and the screen closes once the server accepts it. The adapter field stays null until a
 * non-empty reason list arrives, so both the confirm check and the upload depend on that load
 * having finished.
 */
package com.quavalio.component.user.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.ValueBean;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.component.user.R;
import com.quavalio.component.user.http.AccountApiService;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：投诉举报
 **/
public class AccuseActivity extends BaseActivity {

    public AccuseReasonAdapter adapter;
    public String mImAccount;
    public ListView list_view;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accuse_user;
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    @Override
    public void initData(Bundle bundle) {
        getPostComplainList();
    }

    @Override
    public void initView(View view) {
        setTitle("投诉举报");
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Guards uploadComplainList, which reads the first checked item by index and so
                // needs at least one.
                if (adapter == null || adapter.getCheckedItems().size() == 0) {
                    showLongToast(getString(R.string.user_not_choose_reason));
                } else {
                    uploadComplainList();
                }
            }
        });
        list_view = (ListView) findViewById(R.id.list_view);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackViewOnClick(parent, view, position);
                ClickTracker.onItemClick(this, parent, view, position, id);
                // Clearing first means the toggle always ends selected. With row 0 checked,
                // tapping row 2 clears row 0 and flips row 2 from false to true. Tapping row 2
                // again leaves it checked.
                adapter.clearAllCheckStatus();
                adapter.getItem(position).setSelected(!adapter.getItem(position).isSelected());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

    public void back(View v) {
        finish();
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        Bundle bundle = getIntent().getExtras();
        // Reads the extra that launch writes under the same key, passing an empty string as the
        // fallback.
        mImAccount = BundleUtil.parse(bundle, "imAccount", "");
    }

    public static void launch(Context context, String imAccount) {
        Intent intent = new Intent();
        intent.putExtra("imAccount", imAccount);
        intent.setClass(context, AccuseActivity.class);
        context.startActivity(intent);
    }

    private void getPostComplainList() {
        showloading(getString(R.string.lib_loading_data));
        RxCallback<RESTResult> subscribe = new RxCallback<RESTResult>() {

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    List<ValueBean> normalConfigList = new ArrayList<>();
                    // On a server error the toast shows the server's message and the code falls
                    // through to an empty adapter. An empty successful list returns early and
                    // leaves the adapter null.
                    if (result.isSuccess()) {
                        // Parses the types array in the data payload into ValueBean items, whose
                        // value text is both shown in the row and later posted.
                        normalConfigList = RESTResult.toArray(result.getData().toString(), ValueBean.class, "types");
                        if (QUtils.isEmpty(normalConfigList)) {
                            showLongToast("暂无数据");
                            return;
                        }
                    } else {
                        showLongToast(result.getErrMsg());
                    }
                    adapter = new AccuseReasonAdapter(mContext, normalConfigList);
                    list_view.setAdapter(adapter);
                } else {
                    showLongToast(getString(R.string.user_data_load_failed));
                }
            }

        };
        // bindToLifecycle ties the request to this activity's lifecycle, so the callback does not
        // outlive the screen.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class)
                .getComplaintList()
                .compose(Utils.normalSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(subscribe);
    }

    private void uploadComplainList() {
        showloading(getString(R.string.user_committing));
        RxCallback<RESTResult> subscribe = new RxCallback<RESTResult>() {

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    // Success shows a centred toast and finishes the activity. A refusal shows the
                    // server message but keeps the screen open so the user can submit again.
                    if (result.isSuccess()) {
                        Toast t = Toast.makeText(AccuseActivity.this, "\n举报成功\n", Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                        finish();
                    } else {
                        Toast t = Toast.makeText(AccuseActivity.this, result.getErrMsg(), Toast.LENGTH_SHORT);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                    }
                } else {
                    // A null result is reported as a failed load and the screen stays open.
                    showLongToast(getString(R.string.user_data_load_failed));
                }
            }

        };
        // Only the first checked item is sent, which under the single-choice click handling is the
        // one selected row.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class)
                .postComplaint(adapter.getCheckedItems().get(0).getValue(), mImAccount)
                .compose(Utils.normalSchedulers())
                .compose(this.bindToLifecycle())
                .subscribe(subscribe);
    }

}
