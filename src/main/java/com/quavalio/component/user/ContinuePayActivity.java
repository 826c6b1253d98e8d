/*
 * Lets a company pay the salary for one job application, either online by creating an order or
 * offline by confirming a payment made outside the app. parseIntent copies the extras into fields,
 * initView binds the views, and initData fills in the applicant's details and decides whether the
 * offline option or a pay-records button appears. selectPayMethod switches payWay, and toPay reads
 * the amount and branches: onLinePay creates an order and opens its detail page, while offlinePay
 * asks for confirmation before payOffLine reports the payment. Each network call is composed with
 * normalSchedulers and bound to this activity's lifecycle before subscribing.
 */
package com.quavalio.component.user;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.BatchPayBean;
import com.quavalio.company.lib.bean.OrderBean;
import com.quavalio.company.lib.event.LoadUnreadMsgEvent;
import com.quavalio.company.lib.event.RefreshListEvent;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.ScreenUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.dialog.AlertDialog;
import com.quavalio.companynew.adapter.Pay2RecodeAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.http.AccountApiService;
import com.quavalio.component.user.model.CompanyWalletExpenditureMode;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;
import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页面
 */
@Route(name = "支付", path = "/user/pay/center/continue/pay")
public class ContinuePayActivity extends BaseActivity {
    /*===线上支付布局===*/
    public RelativeLayout qingpay_layout;
    /*===线下支付布局===*/
    public RelativeLayout alipay_layout;
    /*===金额===*/
    public EditText money_et;
    /*===备注===*/
    public EditText remark_tv;

    public ImageView iv_header;
    public TextView tv_userface;
    public TextView student_name_tv;
    public TextView job_title_tv;
    /**
     * Drives initData: 0 together with company type key "1" shows the offline layout, 1 hides it
     * and adds the pay-records button, and any other value leaves the layout as inflated.
     */
    public int isFirstPay;//1为首次支付，0为非首次支付
    /**
     * Built lazily on the first tap of the records button and then reused, so the records request
     * runs only once per activity.
     */
    public PopupWindow payRecordsPopupWindow;// 支付记录
    /**
     * Built once by offlinePay; its confirm listener keeps the applyId passed on that first call.
     */
    public AlertDialog offlinePayDialog;
    /**
     * Set in onPause and cleared in onResume; no other method reads it.
     */
    public boolean interrupted = false;

    /**
     * 支付方式选中图标的tag值
     */
    public String TAG_STR = "ICON";
    /**
     * parseIntent sets 1, so online is the default; toPay treats any value other than 1 as
     * offline.
     */
    public int payWay;//1线上，2线下
    /**
     * Sent to the pay-records and offline-payment calls, and parsed with Long.valueOf for online
     * payment, so it must be numeric on that path.
     */
    public String partJobApplyId;//职位申请id
    public String studentLogo;
    public String studentName;
    /**
     * Must hold an integer for toJobDetail, which parses it with Integer.valueOf.
     */
    public String jobId;
    public String jobTitle;
    public String jobDesc;

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_pay_salary;
    }

    @Override
    public void initView(View view) {
        setTitle("支付");
        // Binds the views here so that initData can fill them.
        getExtrasAndPopulate();
    }

    @Override
    public void initData(Bundle bundle) {
        tv_userface.setTextSize(15f);
        // Only values starting with "http" are loaded as a remote circular image; empty or other
        // values fall back to the local logo resource.
        if(!TextUtils.isEmpty(studentLogo) && studentLogo.startsWith("http")){
            ImageLoaderProvider.getLoader().displayCircleImage(iv_header, studentLogo);
        }else{
            ImageLoaderProvider.getLoader().displayCircleResource(iv_header, R.drawable.ic_logo_new);
        }
        student_name_tv.setText(studentName);
        job_title_tv.setText(jobTitle);

        // Offline payment is offered only for a later payment by a company whose type key is "1".
        if (isFirstPay == 0 && "1".equals(UserCacheUtils.getInstance(mContext).getCompanyTypeKey())) {
            //显示线下支付
            alipay_layout.setVisibility(View.VISIBLE);
        } else if(isFirstPay == 1){
            alipay_layout.setVisibility(View.GONE);
            // The pay-records entry exists only on a first payment, and it is the only place the
            // records popup is opened.
            setRightText("支付记录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // 首次点击时创建支付记录弹窗
                    if (payRecordsPopupWindow == null) {
                        initPayRecordPopup();
                    }
                    // Anchored below the content view; the popup is full screen, so it covers the
                    // page.
                    payRecordsPopupWindow.showAsDropDown(getContentView());
                }
            });
        }
    }

    /**
     * 获取参数信息并填充到view上
     */
    private void getExtrasAndPopulate() {
        qingpay_layout = (RelativeLayout) findViewById(R.id.qingpay_layout);
        alipay_layout = (RelativeLayout) findViewById(R.id.alipay_layout);
        money_et = (EditText) findViewById(R.id.money_et);
        remark_tv = (EditText) findViewById(R.id.remark_tv);
        iv_header = (ImageView) findViewById(R.id.user_head);
        tv_userface = (TextView) findViewById(R.id.tv_userface);
        student_name_tv = (TextView) findViewById(R.id.student_name_tv);
        job_title_tv = (TextView) findViewById(R.id.job_title_tv);
    }

    /**
     * 支付记录
     */
    private void initPayRecordPopup() {
        // Inflated with a null parent, which is why the list's size is set explicitly below.
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pay_recode_item, null);
        // The list is fixed at two thirds of the screen height, e.g. 1920 px gives 1280 px.
        popView.findViewById(R.id.list_pay_recode).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this) * 2 / 3));
        final ListView list_pay_recode = (ListView) popView.findViewById(R.id.list_pay_recode);

        RxCallback<RESTResult<List<CompanyWalletExpenditureMode>>> getPayRecordCall = new RxCallback<RESTResult<List<CompanyWalletExpenditureMode>>>() {
            @Override
            public void onSuccess(RESTResult<List<CompanyWalletExpenditureMode>> result) {
                // A null result shows a toast, while a non-success result leaves the list empty
                // without a message.
                if (null != result) {
                    if (result.isSuccess()) {
                        // The data is turned back into text with toString and parsed into typed
                        // records before the adapter receives it.
                        List<CompanyWalletExpenditureMode> expenditureList = RESTResult.toArray(result.getData().toString(), CompanyWalletExpenditureMode.class);
                        Pay2RecodeAdapter adapter = new Pay2RecodeAdapter(mContext, expenditureList);
                        list_pay_recode.setAdapter(adapter);
                    }
                } else {
                    showLongToast("数据异常");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }

            @Override
            public void onFinished() {
            }
        };
        // The request starts while the popup is being built, so the list may fill in after the
        // popup is already showing.
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).getApplyPayRecords(partJobApplyId).compose(Utils.<RESTResult<List<CompanyWalletExpenditureMode>>>normalSchedulers()).compose(this.<RESTResult<List<CompanyWalletExpenditureMode>>>bindToLifecycle()).subscribe(getPayRecordCall);
        payRecordsPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take touch and key input, and the translucent background
        // dims the page behind it.
        payRecordsPopupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        // 设置PopupWindow背景
        payRecordsPopupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));

    }

    public static void launch(Bundle bundle) {
        // Uses the same path as this class's @Route annotation.
        BaseActivity.launchActivity("/user/pay/center/continue/pay", bundle);
    }

    @Override
    public void clickErrorRefresh() {
    }

    public void toCompany(View view) {

    }


    @Override
    public void onPause() {
        super.onPause();
        interrupted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (interrupted) {
            interrupted = false;
        }

    }

    /**
     * 支付接口
     *
     * @param batchJson bean对象json
     * @param remark    备注
     */
    private void onLinePay(String batchJson, String remark) {
        // The loading indicator stays up until onFinished dismisses it, whatever the outcome.
        showloading("正在生成订单...");
        RxCallback<RESTResult<OrderBean>> checkSubmitDataCall = new RxCallback<RESTResult<OrderBean>>() {

            @Override
            public void onSuccess(RESTResult<OrderBean> result) {
                if (result != null) {
                    if (result.isSuccess()) {
                        // The new order's id goes to OrderDetailActivity, and this page finishes
                        // so that back does not return to the payment form.
                        OrderBean orderBean = RESTResult.toObject(result.getData().toString(), OrderBean.class);
                        Bundle args = new Bundle();
                        args.putLong("orderId", orderBean.getOrderId());
                        OrderDetailActivity.launch(args);
                        finish();
                    } else {
                        ToastUtils.showLongToast(result.getMsg());
                    }
                } else {
                    showLongToast("数据异常");
                }
            }

            @Override
            public void onFinished() {
                dismissLoading();
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class).createOrder(batchJson, remark).compose(Utils.<RESTResult<OrderBean>>normalSchedulers()).compose(this.<RESTResult<OrderBean>>bindToLifecycle()).subscribe(checkSubmitDataCall);

    }

    /**********
     * 选择支付方式
     *********/
    public void selectPayMethod(View view) {
        // Each layout holds an icon tagged TAG_STR; the tapped option gets the selected image, the
        // other gets the unselected one, and payWay records the choice.
        int id = view.getId();
        if (id == R.id.qingpay_layout) {//线上支付
            ((ImageView) qingpay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_on);
            ((ImageView) alipay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_off);
            payWay = 1;
        } else if (id == R.id.alipay_layout) {//线下支付
            ((ImageView) alipay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_on);
            ((ImageView) qingpay_layout.findViewWithTag(TAG_STR)).setImageResource(R.mipmap.selected_off);
            payWay = 2;
        }
    }

    public void toPay(View view) {
        // Stays 0 when the text cannot be parsed, for example empty input, which the online check
        // below then rejects as invalid.
        double money = 0;
        try {
            money = Double.valueOf(money_et.getText().toString());
        } catch (Exception e) {

        }
        String remark = remark_tv.getText().toString();
        if (payWay == 1) {
            //线上支付
            if (money <= 0) {
                Toast.makeText(this, "请输入有效金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // Online amounts must lie strictly between 0 and 20000: for example, 19999.99 passes,
            // while 20000 is refused with a message.
            if(money >=20000){
                showLongToast("示例钱包支付工资，金额大于2万元请联系示例平台客服组");
                return;
            }
            // Sent as a JSON array holding one BatchPayBean that pairs the application id with the
            // amount.
            List<BatchPayBean> list = new ArrayList<>();
            BatchPayBean b = new BatchPayBean();
            b.setApplyId(Long.valueOf(partJobApplyId));
            b.setMoney(money);
            list.add(b);
            onLinePay(JSON.toJSONString(list), remark);
        } else {
            //线下支付
            offlinePay(partJobApplyId);
        }
    }

    /**
     * 线下支付
     *
     * @param applyId 申请id
     */
    public void offlinePay(final String applyId) {
        // The dialog is built on the first call and reshown after that.
        if (offlinePayDialog == null) {
            offlinePayDialog = new AlertDialog(this).setDisplayMsg("提示", "您已确定向应聘者线下支付工资？", false);
            offlinePayDialog.setNegative("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    offlinePayDialog.dismiss();
                }
            });
            offlinePayDialog.setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ClickTracker.onClick(v);
                    // The dialog stays open during the request; payOffLine's onFinished dismisses
                    // it.
                    payOffLine(applyId);
                }
            });
        }
        offlinePayDialog.show();
    }

    /**
     * 线下支付
     *
     * @param applyId
     */
    private void payOffLine(String applyId) {

        RxCallback<RESTResult<String>> callback = new RxCallback<RESTResult<String>>() {
            @Override
            public void onSuccess(RESTResult<String> result) {
                if (null != result) {
                    if (result.isSuccess()) {
                        // After success, it posts events so other screens reload unread messages
                        // and lists, then returns RESULT_OK to the caller and closes.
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

            @Override
            public void onFinished() {
                // Runs after either outcome, so the confirmation dialog closes even when the
                // server refuses.
                offlinePayDialog.dismiss();
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiService.class).payOffLine(applyId).compose(Utils.<RESTResult<String>>normalSchedulers()).compose(this.<RESTResult<String>>bindToLifecycle()).subscribe(callback);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        // Assumes the launching bundle is present; each string falls back to "" and isFirstPay to
        // 0.
        Bundle extras = getIntent().getExtras();
        isFirstPay = extras.getInt("isFirstPay", 0);
        payWay = 1;
        partJobApplyId = extras.getString("partJobApplyId", "");

        studentLogo = extras.getString("studentLogo", "");
        studentName = extras.getString("studentName", "");
        jobId = extras.getString("jobId", "");
        jobTitle = extras.getString("jobTitle", "");
        jobDesc = extras.getString("jobDesc", "");
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }

    public void toJobDetail(View view){
        Bundle bundle = new Bundle();
        // The job id is parsed as an int and widened to the long the detail route reads.
        bundle.putLong("partJobId", Integer.valueOf(jobId));
        BaseActivity.launchActivity("/jobs/detail",bundle);
    }

    @Override
    public Object createPresenter() {
        return null;
    }
}
