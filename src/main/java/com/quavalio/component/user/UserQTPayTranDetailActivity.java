/*
 * Shows one transaction bill, identified by a billId passed in the launch bundle. parseIntent
 * reads the id and closes the screen when it is 0. initData fetches the bill through the account
 * service with a loading indicator, parses the response data into a RecodeDetailBean and hands it
 * to displayDetail. A failed or empty response shows a server-error toast and closes the screen.
 * displayDetail fills only the fields that have content, leaving the rest as the layout defines
 * them.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.bean.KeyValueEntity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.widget.NoScrollListView;
import com.quavalio.component.user.adapter.TransactionDetailInfoAdapter;
import com.quavalio.component.user.http.AccountApiOldService;
import com.quavalio.component.user.model.RecodeDetailBean;

import app.common.image.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

@Route(name = "账单详情", path = "/user/center/qtpay/transactionDetail")
public class UserQTPayTranDetailActivity extends BaseActivity {

    /**
     * A value of 0 means the id was missing, and parseIntent treats it that way.
     */
    public long billId;
    public ImageView iv_bill_logo;
    public TextView tv_bill_money;
    public TextView tv_bill_status;
    public NoScrollListView ll_bill_detail;
    public TextView tv_hot_line_font;
    public TextView tv_hot_line_mobile;
    public TextView tv_hot_line_time;

    public static void launch(long billId) {
        Bundle mBundle = new Bundle();
        // The "billId" key must match the key parseIntent reads.
        mBundle.putLong("billId", billId);
        BaseActivity.launchActivity("/user/center/qtpay/transactionDetail", mBundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_qtpay_transaction_detail;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getViewDelegate().showLoading();
        // onFinished dismisses the loading shown above, whatever the outcome.
        RxCallback callback = new RxCallback<RESTResult>() {
            @Override
            public void onFinished() {
                getViewDelegate().dismissLoading();
            }

            @Override
            public void onSuccess(RESTResult Result) {
                // A null result, null data or a failure flag are all treated the same way: toast
                // and finish.
                if (Result != null && Result.getData() != null && Result.isSuccess()) {
                    // The data object is converted back to text and parsed again as the bean type.
                    RecodeDetailBean recodeDetailBean = RESTResult.toObject(Result.getData().toString(), RecodeDetailBean.class);
                    displayDetail(recodeDetailBean);
                } else {
                    getViewDelegate().showShortToast(R.string.lib_page_server_err);
                    finish();
                }
            }
        };
        RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class)
                .getQtpayTransactionDetail(billId)
                .compose(Utils.normalSchedulers()).compose(this.bindToLifecycle()).subscribe(callback);
    }

    private void displayDetail(RecodeDetailBean recodeDetailBean) {
        if (recodeDetailBean != null) {
            // Without a logo URL, the image view keeps the visibility set in the layout.
            if (!TextUtils.isEmpty(recodeDetailBean.getBillLogo())) {
                ImageLoaderProvider.getLoader().displayRoundCornersImage(iv_bill_logo, recodeDetailBean.getBillLogo());
                iv_bill_logo.setVisibility(View.VISIBLE);
            }
            tv_bill_money.setText(recodeDetailBean.getBillMoney());
            if (recodeDetailBean.getBillStatus() != null && !TextUtils.isEmpty(recodeDetailBean.getBillStatus().getValue())) {
                tv_bill_status.setText(recodeDetailBean.getBillStatus().getValue());
            }
            // Entries with an empty value are dropped. For example, three entries with one empty
            // value give an adapter of two rows. A null or empty list sets no adapter at all.
            if (recodeDetailBean.getBillContent() != null&&recodeDetailBean.getBillContent().size()>0) {
                List<KeyValueEntity> formData = new ArrayList<>();
                for (KeyValueEntity billContent:recodeDetailBean.getBillContent()) {
                    if (!TextUtils.isEmpty(billContent.getValue())) {
                        formData.add(billContent);
                    }
                }
                TransactionDetailInfoAdapter transactionDetailInfoAdapter = new TransactionDetailInfoAdapter(mContext, formData);
                ll_bill_detail.setAdapter(transactionDetailInfoAdapter);
            }
            // Each hotline field keeps its layout text when the bean value is empty.
            if (!TextUtils.isEmpty(recodeDetailBean.getHotlineFont())) {
                tv_hot_line_font.setText(recodeDetailBean.getHotlineFont());
            }
            if (!TextUtils.isEmpty(recodeDetailBean.getHotlineMobile())) {
                tv_hot_line_mobile.setText(recodeDetailBean.getHotlineMobile());
            }
            if (!TextUtils.isEmpty(recodeDetailBean.getHotlineTime())) {
                tv_hot_line_time.setText(recodeDetailBean.getHotlineTime());
            }
        }
    }

    @Override
    public void initView(View contentView) {
        setTitle("账单详情");
        iv_bill_logo = findViewById(R.id.iv_bill_logo);
        tv_bill_money = findViewById(R.id.tv_bill_money);
        tv_bill_status = findViewById(R.id.tv_bill_status);
        ll_bill_detail = findViewById(R.id.ll_bill_detail);
        tv_hot_line_font = findViewById(R.id.tv_hot_line_font);
        tv_hot_line_mobile = findViewById(R.id.tv_hot_line_mobile);
        tv_hot_line_time = findViewById(R.id.tv_hot_line_time);
    }

    @Override
    public void parseIntent() {
        super.parseIntent();
        if (getIntent() != null) {
            Bundle mBundle = getIntent().getExtras();
            // Without extras, billId stays 0 and the branch below closes the screen.
            if (mBundle != null) {
                billId = mBundle.getLong("billId", 0);
            }
        }
        if (billId == 0) {
            getViewDelegate().showShortToast("参数丢失");
            finish();
        }
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
}
