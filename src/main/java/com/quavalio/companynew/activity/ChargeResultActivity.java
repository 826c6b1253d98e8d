/*
 * Shows a confirmation screen after a wallet or payment action. The "key" extra chooses its title
 * and message, and a payee line appears when a student name is passed. Every value comes from the
 * launching intent's extras and is read once in setupUI. The two click handlers then either reopen
 * the payment flow with those same extras or open the evaluation screen with the stored
 * application id.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.utils.BaseUtils;

public class ChargeResultActivity extends BaseActivity {
    private String key;
    private String nowStatus;
    private String partJobApplyId;
    private String studentName;
    private String money;
    private Button pay_end_to_evaluate;
    private LinearLayout ll;
    private Button continue_pay_btn;
    @Override
    public void setupUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_charge_result);
        TextView result_tv = (TextView) findViewById(R.id.result_tv);
        LinearLayout pay_info_ll = (LinearLayout) findViewById(R.id.pay_info_ll);
         continue_pay_btn = (Button) findViewById(R.id.continue_pay_btn);
         pay_end_to_evaluate = (Button) findViewById(R.id.pay_end_to_evaluate);
         ll = (LinearLayout) findViewById(R.id.ll);
        TextView pay_salary_tv = (TextView) findViewById(R.id.pay_salary_tv);
        TextView name_tv = (TextView) findViewById(R.id.name_tv);
        // Each extra falls back to "" when absent, so the key checks below never see null. A key
        // matching none of the four cases leaves the title and result text unchanged.
        nowStatus = getIntent().getExtras().getString("status", "");
        partJobApplyId = getIntent().getExtras().getString("partJobApplyId", "");
        key = getIntent().getExtras().getString("key", "");
        studentName = getIntent().getExtras().getString("studentName", "");
        money = getIntent().getExtras().getString("money", "");
        if (key.equalsIgnoreCase("charge_success")) {
            setTitle("充值结果");
            result_tv.setText("充值成功");
        } else if (key.equalsIgnoreCase("setpwd_success")) {
            setTitle("设置支付密码");
            result_tv.setText("设置成功");
        } else if (key.equalsIgnoreCase("updatepw_success")) {
            setTitle("修改密码");
            result_tv.setText("修改成功");
        }else if (key.equalsIgnoreCase("pay_success")) {
            setTitle("支付结果");
            result_tv.setText("支付成功");
            ll.setVisibility(View.VISIBLE);
            continue_pay_btn.setVisibility(View.VISIBLE);
            pay_end_to_evaluate.setVisibility(View.VISIBLE);
        }else if (key.equalsIgnoreCase("pay_success_after_evaluate")) {
            setTitle("支付结果");
            result_tv.setText("支付成功");
            ll.setVisibility(View.VISIBLE);
            continue_pay_btn.setVisibility(View.VISIBLE);
            pay_end_to_evaluate.setVisibility(View.GONE);
        }
        // With no student name the payee block becomes INVISIBLE, which still takes its space in
        // the layout, unlike GONE. With a name, money is shown as given plus the yuan suffix, so
        // "150" becomes "150元".
        if (!TextUtils.isEmpty(studentName)) {
            pay_info_ll.setVisibility(View.VISIBLE);
            name_tv.setText("已成功向" + studentName + "支付");
            pay_salary_tv.setText(money + "元");
        } else {
            pay_info_ll.setVisibility(View.INVISIBLE);
        }
        setRightText("完成");
        setBackViewGone();
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }

    /**
     * @Description 继续支付
     * @param view
     * void
     */
    public void to_Continue(View view) {
        // Passes the incoming extras on, so the next screen gets the same key, status,
        // partJobApplyId, studentName and money values, plus isFirstPay set to 1.
        Bundle bundle = this.getIntent().getExtras();
        bundle.putInt("isFirstPay", 1);
        BaseUtils.startActivity(this, ContinuePayActivity.class, bundle);
        finish();
    }

    /**
     * @Description 去评价
     * @param view
     * void
     */
    public void to_Evaluate(View view) {
        Bundle bundle = new Bundle();
        // partJobApplyId arrives as a string and is parsed to a long here, so "42" becomes 42L; it
        // must hold a decimal number when this runs.
        bundle.putLong("partJobApplyId", Long.valueOf(partJobApplyId));
        BaseUtils.startActivity(this, PartJobEvaluation.class, bundle);
        finish();
    }

}
