/*
 * Pays wages for a batch of applicants to one part-time job. The applicant list arrives in the
 * intent under applyList, and the screen shows the first entry's job title and salary unit, the
 * head count and a summed total. ChangePayActivity can return an edited list that replaces mList
 * and recomputes the total. The tag of a tapped view picks payment way 0 or 1, and toPay then
 * either creates an online order from a JSON list of apply id and amount pairs and opens its
 * detail page, or confirms offline payment for a comma-joined id list and broadcasts refresh
 * events.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BatchPayBean;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.bean.ResumeEntity;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.company.lib.event.RefreshListEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.Arith;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.http.AccountApiService;

import com.quavalio.company.lib.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

@Route(name = "支付", path = "/user/pay/center/group/pay")
public class GroupPayActivity extends BaseActivity {

    public TextView job_title, salary_util, count_num, count_money;
    public ImageView q_pay, lineout_pay;
    /**
     * Shared by the display, total, change and pay paths; initData closes the screen before use
     * when it is empty.
     */
    public ArrayList<ResumeEntity> mList;
    /**
     * Links changePay's startActivityForResult to the check in onActivityResult; both must use
     * this same value.
     */
    public final int PAY_REQUEST = 22;
    /**
     * Starts at 0, so a first tap on the way-0 view returns early without touching the indicators.
     */
    public int payWay; //0 支付宝 1 线下支付
    /**
     * Holds the last sum from countMoney, which toPay compares against the online limit.
     */
    public double count = 0.00;
    public long jobId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_pay;
    }

    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/group/pay", bundle);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Unchecked cast of the serializable extra. When QUtils.isEmpty reports the list empty,
        // the screen shows a toast and finishes before any view is filled.
        mList = (ArrayList<ResumeEntity>) getIntent().getSerializableExtra("applyList");
        if (QUtils.isEmpty(mList)) {
            showLongToast("参数异常");
            finish();
            return;
        }
        // Job id, title and salary unit come from the first entry only.
        jobId = mList.get(0).getPartJobId();
        job_title.setText("兼职信息:" + mList.get(0).getPartJobTitle());
        salary_util.setText(String.valueOf(mList.get(0).getSalaryUnit()));
        count_num.setText(mList.size() + "人");
        countMoney();
    }

    @Override
    public void initView(View view) {
        setTitle("支付");
        job_title = (TextView) findViewById(R.id.job_title);
        salary_util = (TextView) findViewById(R.id.salary_util);
        count_num = (TextView) findViewById(R.id.count_num);
        count_money = (TextView) findViewById(R.id.count_money);
        q_pay = (ImageView) findViewById(R.id.q_pay);
        lineout_pay = (ImageView) findViewById(R.id.lineout_pay);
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

    /**
     * Resets the total to 0 and then adds each entry's salary unit with Arith.add. For units 150.0
     * and 200.5 the label reads 350.5元.
     */
    private void countMoney() {
        count = 0.00;
        for (ResumeEntity entity : mList) {
            count = Arith.add(count, entity.getSalaryUnit());
        }
        count_money.setText(count + "元");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == PAY_REQUEST) {
            // An OK result with this request code must carry applyList in its data, and that list
            // replaces the current one before the total is recomputed.
            mList = (ArrayList<ResumeEntity>) data.getSerializableExtra("applyList");
            countMoney();
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    /**
     * Sends the current list out for editing, and the edited list comes back through
     * onActivityResult.
     */
    public void changePay(View view) {
        if (mList != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("applyList", mList);
            QUtils.startActivityForResult(GroupPayActivity.this, ChangePayActivity.class, bundle, PAY_REQUEST);
        }
    }

    public void changePayWay(View view) {
        // The tag must be a numeric string, or Integer.valueOf throws. A value other than 0 or 1
        // is stored but changes no indicator, and toPay treats it like the offline way.
        int payWayTemp = Integer.valueOf((String) view.getTag());
        if (payWayTemp == payWay) {
            return;
        }
        payWay = payWayTemp;
        switch (payWay) {
            case 0:
                q_pay.setVisibility(View.VISIBLE);
                lineout_pay.setVisibility(View.GONE);
                break;
            case 1:
                q_pay.setVisibility(View.GONE);
                lineout_pay.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void toPay(View view) {
        // One pass builds both payloads: a comma-terminated id string such as "11,12," and a list
        // of id and amount beans.
        StringBuffer orderIds = new StringBuffer();
        List<BatchPayBean> beanList = new ArrayList<>();
        for (ResumeEntity entity : mList) {
            orderIds.append(entity.getPartJobApplyId() + ",");
            BatchPayBean batchPayBean = new BatchPayBean();
            batchPayBean.setApplyId(entity.getPartJobApplyId());
            batchPayBean.setMoney(entity.getSalaryUnit());
            beanList.add(batchPayBean);
        }
        if (payWay == 0) {
            // The 20000 limit applies only to way 0 and is checked against the summed total; at or
            // above it a toast is shown and nothing is sent.
            if (count >= 20000) {
                showLongToast("青团宝支付工资，金额大于2万元请联系青团兼职客服组");
                return;
            }
            aliPay(JSON.toJSONString(beanList));
        } else {
            // Drops the trailing comma, so "11,12," becomes "11,12". An empty list leaves the
            // buffer empty, and no request is sent.
            if (orderIds.length() > 1 && orderIds.toString().contains(",")) {
                String orderIDs = orderIds.toString().substring(0, orderIds.toString().length() - 1);
                offlinePay(orderIDs);
            }
        }
    }

    /**
     * 支付宝支付工资
     */
    private void aliPay(String json_mList) {
        // Only this online path checks the network before showing the loading dialog.
        if (!NetworkUtils.isNetAvailable()) {
            showLongToast("您的网络开小差了，请检查后重试");
            return;
        }
        showloading("正在生成订单");
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // The data string is parsed into an OrderBean, and its order id opens the
                        // order detail page before this screen finishes.
                        OrderBean orderBean = RESTResult.toObject(result.getData().toString(), OrderBean.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("orderId", orderBean.getOrderId());
                        OrderDetailActivity.launch(bundle);
                        finish();
                    } else {
                        ToastUtils.showLongToast(result.getMsg());
                    }
                } else {
                    showLongToast("数据异常");
                }
            }
        };
        RxRetrofitClient
                .getInstance()
                .getRetrofit()
                .create(AccountApiOldService.class)
                .createOrder(json_mList,"")
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * 一键确认支付
     */
    private void offlinePay(String orderIds) {
        showloading("正在支付");
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // Posts unread-message and list-refresh events before returning OK, so
                        // listeners update before the caller sees the result.
                        RxBus.getInstance().post(new LoadUnreadMsgEvent());
                        RxBus.getInstance().post(new RefreshListEvent());
                        ToastUtils.showLongToast("支付成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.showLongToast(result.getMsg());
                    }
                } else {
                    showLongToast("数据异常");
                }
            }
        };
        RxRetrofitClient
                .getInstance()
                .getRetrofit()
                .create(AccountApiService.class)
                .payOffLine(orderIds)
                .compose(Utils.normalSchedulers())
                .compose(bindToLifecycle())
                .subscribe(callback);
    }

    /**
     * Opens the job detail route with the job id taken from the first applicant.
     */
    public void toDetail(View view) {
        Bundle bundle = new Bundle();
        bundle.putLong("partJobId", jobId);
        launchActivity("/jobs/detail", bundle);
    }
}
