/*
 * Shows one wallet bill's details. setupUI reads the RecordDetailMode passed in the launching
 * intent under "recordDetail" and sets the pay section's visibility from its bill type. It then
 * fetches the full CompanyWalletBillDetailMode on a worker thread and fills the text views on the
 * UI thread. The field mode is written by the worker thread and read only inside the runOnUiThread
 * callback that the same thread posts afterwards.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.mode2.CompanyWalletBillDetailMode;
import com.quavalio.companynew.mode2.RecordDetailMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.RoundImageView;
import com.quavalio.companynew.utils.HttpFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

public class DetailRecordActivity extends BaseActivity {
    private RecordDetailMode detail;
    private TextView money_tv;
    private TextView status_tv;
    private RoundImageView student_icon;
    private TextView student_name_tv;
    private TextView news_tv;
    private TextView pay_mothed_tv;
    private TextView pay_time_tv;
    private TextView pay_number_tv;
    private TextView pay_money_tv;
    private CompanyWalletBillDetailMode mode;

    @Override
    public void setupUI(Bundle arg0) {
        setContentView(R.layout.activity_record_detail);
        showLoading("");
        // Must run before initView and getData, since both dereference detail; a launch without
        // this extra fails here.
        detail = (RecordDetailMode) getIntent().getExtras().getSerializable(
                "recordDetail");
        setTitle("交易详情");
        initView();
        getData();
    }

    private void initView() {
        money_tv = (TextView) findViewById(R.id.money_tv);
        status_tv = (TextView) findViewById(R.id.status_tv);
        student_icon = (RoundImageView) findViewById(R.id.student_icon);
        student_name_tv = (TextView) findViewById(R.id.student_name_tv);
        news_tv = (TextView) findViewById(R.id.news_tv);
        pay_mothed_tv = (TextView) findViewById(R.id.pay_mothed_tv);
        pay_time_tv = (TextView) findViewById(R.id.pay_time_tv);
        pay_number_tv = (TextView) findViewById(R.id.pay_number_tv);
        pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);
        // The comparison ignores case, so "deposit" also hides the payment-detail block and its
        // title row; every other bill type shows them.
        if(detail.getBillType().equalsIgnoreCase("DEPOSIT")){
            findViewById(R.id.pay_detail).setVisibility(View.GONE);
            findViewById(R.id.pay_title_ll).setVisibility(View.GONE);
        }else{
            findViewById(R.id.pay_detail).setVisibility(View.VISIBLE);
            findViewById(R.id.pay_title_ll).setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking HTTP call runs off the UI thread; the bill id becomes a string by
                // concatenation with "".
                final BaseResult baseResult = HttpFactory
                        .getInstance().getWalletBillDetail(
                                DetailRecordActivity.this,
                                detail.getBillId() + "");
                // Conversion happens before success is checked, so mode is filled even for a
                // failed result; the UI reads it only in the success branch.
                mode = baseResult.toObject(CompanyWalletBillDetailMode.class);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Called ahead of both branches, so the progress dialog closes whether the
                        // request succeeded or not.
                        dismissProgressDialog();
                        if (baseResult.isSuccess()) {
                            money_tv.setText(mode.getBillMoney());
                            status_tv.setText(mode.getBillStatus());

                            pay_time_tv.setText(mode.getCreateTime());
                            pay_number_tv.setText(mode.getSerialNo());
                            // The bill amount is shown twice, in the header and in the payment
                            // section.
                            pay_money_tv.setText(mode.getBillMoney());
                            news_tv.setText(mode.getPayWagesInfo());
                            student_name_tv.setText(mode.getUserName());
                            pay_mothed_tv.setText(mode.getBillInfo());
                            // Whether to load a remote avatar is decided by the logo on the record
                            // passed in, while the image actually loaded is the user logo from the
                            // fetched detail; an empty logo falls back to the bundled default
                            // picture.
                            if (!TextUtils.isEmpty(detail.getBillLogo())) {
                                ImageLoader.getInstance().displayImage(
                                        mode.getUserLogo(), student_icon);
                            } else {
                                student_icon.setImageResource(R.drawable.defult_man);
                            }
                        } else {
                            showToast(baseResult.getErrMsg());
                        }
                    }
                });
            }
        }).start();
    }
}
