/*
 * Result screen shown after a payment, recharge or pay-password operation, set up entirely from
 * intent extras read in initView. The "key" extra picks the title and headline. The two password
 * keys also post UpdatePayPwdSuccess on RxBus, and "pay_success" additionally binds and shows the
 * rating and quick-comment evaluation panel. "pay_err" shows the failure image and returns early,
 * skipping the payee/amount section and the "完成" button. Every other key, including an unmatched
 * one, then shows or hides that section depending on whether studentName or money is present.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.NetworkUtils;
import com.quavalio.company.lib.widget.FlexibleRatingBar;
import com.quavalio.component.user.event.UpdatePayPwdSuccess;
import com.obdatix.lib.qtsrouterapi.route.util.BundleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

@Route(path = "/user/pay/center/pay/result",name = "设置密码")
public class PayRechargeResultActivity extends BaseActivity implements View.OnClickListener {
    public TextView star_explain, well1, well2, well3, well4, well5;
    public FlexibleRatingBar flexibleRatingBar;
    public EditText well_edit;
    /**
     * Starts at 5 and is overwritten by each rating bar change.
     */
    public float rating = 5;

    public String partJobApplyId, key, money, studentName;
    public LinearLayout ll;
    public Button pay_end_to_evaluate;
    public ImageView pay_iv;
    public String nowStatus;

    /**
     * Called only for key "pay_success", so the rating bar, tag views and well_edit are bound only
     * in that case; onClick and to_Evaluate read these fields.
     */
    private void initEvalution() {
        flexibleRatingBar = findViewById(R.id.eval_RatingBar);
        star_explain = (TextView) findViewById(R.id.star_explain);
        well1 = (TextView) findViewById(R.id.well1);
        well2 = (TextView) findViewById(R.id.well2);
        well3 = (TextView) findViewById(R.id.well3);
        well4 = (TextView) findViewById(R.id.well4);
        well5 = (TextView) findViewById(R.id.well5);
        well_edit = (EditText) findViewById(R.id.well_edit);
        well1.setOnClickListener(this);
        well2.setOnClickListener(this);
        well3.setOnClickListener(this);
        well4.setOnClickListener(this);
        well5.setOnClickListener(this);

        flexibleRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                SensorsDataAutoTrackHelper.trackViewOnClick(ratingBar);
                ClickTracker.onRatingChanged(this, ratingBar, rating, fromUser);
                // Qualified with the outer class because the listener parameter named rating
                // shadows the field.
                PayRechargeResultActivity.this.rating = rating;
                // Every branch sets the same text, for example 3.5 gives "3.5分".
                if (rating < 2) {
                    star_explain.setText(rating + "分");
                } else if (rating < 3) {
                    star_explain.setText(rating + "分");
                } else if (rating < 4) {
                    star_explain.setText(rating + "分");
                } else if (rating < 5) {
                    star_explain.setText(rating + "分");
                } else {
                    star_explain.setText(rating + "分");
                }
            }
        });
    }

    @Override
    public void initView(View contentView) {
        TextView resultTv = findViewById(R.id.result_tv);
        LinearLayout payInfoLayout = findViewById(R.id.pay_info_ll);
        pay_end_to_evaluate = findViewById(R.id.pay_end_to_evaluate);
        ll = findViewById(R.id.ll);
        pay_iv = findViewById(R.id.pay_iv);
        TextView payMoneyTv = findViewById(R.id.pay_salary_tv);
        TextView nameTv = findViewById(R.id.name_tv);

        // Each extra is read with "" as the fallback value, which is what the key comparisons and
        // emptiness checks below work with.
        nowStatus = BundleUtil.parse(getIntent().getExtras(), "status", "");
        partJobApplyId = BundleUtil.parse(getIntent().getExtras(), "partJobApplyId", "");
        key = BundleUtil.parse(getIntent().getExtras(), "key", "");
        studentName = BundleUtil.parse(getIntent().getExtras(), "studentName", "");
        money = BundleUtil.parse(getIntent().getExtras(), "money", "");

        if (key.equalsIgnoreCase("patch_success")) {
            setTitle("支付结果");
            resultTv.setText("支付成功");
        } else if (key.equalsIgnoreCase("charge_success")) {
            setTitle("充值结果");
            resultTv.setText("充值成功");
        } else if (key.equalsIgnoreCase("setpwd_success")) {
            setTitle("设置支付密码");
            resultTv.setText("设置成功");
            UpdatePayPwdSuccess updatePayPwdSuccess = new UpdatePayPwdSuccess();
            RxBus.getInstance().post(updatePayPwdSuccess);
        } else if (key.equalsIgnoreCase("updatepw_success")) {
            setTitle("修改密码");
            resultTv.setText("修改成功");
            UpdatePayPwdSuccess updatePayPwdSuccess = new UpdatePayPwdSuccess();
            RxBus.getInstance().post(updatePayPwdSuccess);
        } else if (key.equalsIgnoreCase("pay_success")) {
            setTitle("支付结果");
            resultTv.setText("支付成功");
            initEvalution();
            ll.setVisibility(View.VISIBLE);
        } else if (key.equalsIgnoreCase("pay_success_after_evaluate")) {
            setTitle("支付结果");
            resultTv.setText("支付成功");
        } else if (key.equalsIgnoreCase("pay_err")) {
            setTitle("支付结果");
            pay_iv.setImageResource(R.mipmap.pay_err);
            resultTv.setText("支付失败");
            nameTv.setText("支付失败请重新支付");
            // Returning here means a failed payment gets neither the amount section nor the "完成"
            // action.
            return;
        }

        // Example: studentName "A" and money "20" give "已成功向A支付" and "20元"; with no name but money
        // "20" the generic "已成功支付" is shown instead.
        if (!TextUtils.isEmpty(studentName)) {
            payInfoLayout.setVisibility(View.VISIBLE);
            nameTv.setText("已成功向" + studentName + "支付");
            payMoneyTv.setText(money + "元");
        } else {
            if (!TextUtils.isEmpty(money)) {
                payInfoLayout.setVisibility(View.VISIBLE);
                nameTv.setText("已成功支付");
                payMoneyTv.setText(money + "元");
            } else {
                // INVISIBLE rather than GONE keeps the section's space in the layout.
                payInfoLayout.setVisibility(View.INVISIBLE);
            }
        }

        // The right-hand "完成" action closes this screen.
        setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                ClickTracker.onClick(view);
                PayRechargeResultActivity.this.finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_result;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void clickErrorRefresh() {

    }

    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        ClickTracker.onClick(v);
        int id = v.getId();
        // Append the tapped quick-comment tag to the comment text
        if (id == R.id.well1 || id == R.id.well2 || id == R.id.well3 || id == R.id.well4 || id == R.id.well5) {
            // Each tap appends the tag text plus a comma, with no check for repeats: tapping the
            // same tag twice on an empty field gives "tag,tag,".
            well_edit.setText(well_edit.getText().toString() + ((TextView) v).getText().toString() + ",");
        }
    }

    /**
     * Checks the network first, then requires non-blank comment text, showing a toast for either
     * failure; the screen closes only when partJobApplyId is non-empty.
     */
    public void to_Evaluate(View v) {
        String conentWell = well_edit.getText().toString().trim();
        if (!NetworkUtils.isNetAvailable()) {
            showLongToast("请检查您的网络");
        } else {
            if (TextUtils.isEmpty(conentWell)) {
                showLongToast("您还未对该应聘者评论，请选择或者填写评论内容");
            } else {
                showLongToast("正在提交评价");
                if (!TextUtils.isEmpty(partJobApplyId)) {
                    finish();
                }
            }
        }
    }

    /**
     * Opens this screen without extras, so every extra falls back to "" and no key branch matches.
     */
    public static void launch() {
        launchActivity("/user/pay/center/pay/result");
    }

    public static void launch(Bundle bundle) {
        launchActivity("/user/pay/center/pay/result", bundle);
    }

    @Override
    public void registerReceiver() {

    }

    @Override
    public void unRegisterReceiver() {

    }
}
