/*
 * Sets a new password for the current account. The commit button is enabled only while both
 * password fields hold at least one character, and afterTextChanged re-evaluates this on each edit
 * of either field. to_commit takes a View, as a click handler does, and requires a non-empty new
 * password that matches the confirmation. to_change then sends the old password from the "oldpass"
 * extra together with both new values on a background thread. When HttpFactory.checkResult accepts
 * the response, the returned token and the company fields from "companyVo" are written into
 * UserUtil and the screen closes.
 */
package com.quavalio.companynew.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.CompanyBean;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

public class ChangePwdActivity extends BaseActivity implements TextWatcher {
    /**
     * Taken from the "oldpass" intent extra and sent unchanged as the current password.
     */
    private String oldpass;
    private TextView tv_phonenumber;
    private EditText new_pwd, sure_pwd;
    private String newString, sure;
    private TextView commit_button;
    private String phonenumber;

    @Override
    public void setupUI(Bundle savedInstanceState) {
        oldpass = getIntent().getStringExtra("oldpass");
        phonenumber = UserUtil.getPhoneNum(this);
        setContentView(R.layout.change_pwd);
        setTitle("修改密码");
        setRightGone();
        tv_phonenumber = (TextView) findViewById(R.id.tv_phonenumber);
        new_pwd = (EditText) findViewById(R.id.new_pwd);
        sure_pwd = (EditText) findViewById(R.id.sure_pwd);
        commit_button = (TextView) findViewById(R.id.commit_button);
        // Starts unclickable, and afterTextChanged is the only place that enables it.
        commit_button.setClickable(false);
        new_pwd.addTextChangedListener(this);
        sure_pwd.addTextChangedListener(this);
        tv_phonenumber.setText(phonenumber);
    }

    public void to_commit(View view) {
        newString = new_pwd.getText().toString().trim();
        sure = sure_pwd.getText().toString().trim();
        // Checks run in this order: an empty new password is rejected first, then an empty or
        // mismatched confirmation. Values are compared after trimming, so "abc " and "abc" count
        // as equal.
        if (newString != null && !newString.equals("")) {
            if (sure != null && !sure.equals("") && sure.equals(newString)) {
                to_change();
            } else {
                Toast.makeText(getApplicationContext(), "新密码输入不一致，请重新输入", Toast.LENGTH_SHORT)
                        .show();
            }

        } else {
            Toast.makeText(getApplicationContext(), "请正确输入新密码", Toast.LENGTH_SHORT).show();
        }
    }

    private void to_change() {
        if (!BaseUtils.isNetWork(getApplicationContext())) {
            showToast("网络异常，请检查网络后重试");
        } else {
            showLoading2("正在修改密码");
            new Thread(new Runnable() {

                @Override
                public void run() {
                    final BaseResult mBaseResult = HttpFactory.getInstance()
                            .changeOldPassword(ChangePwdActivity.this, oldpass, newString, sure);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            dismissProgressDialog();
                            // checkResult decides success. When it rejects the result, the dialog
                            // is closed and the screen stays open.
                            if (HttpFactory.getInstance().checkResult(ChangePwdActivity.this,
                                    mBaseResult)) {
                                // Company data comes from the "companyVo" member and the token
                                // from the top-level JSON. Both refresh the stored session before
                                // the screen closes.
                                CompanyBean mBean = mBaseResult.toObject(CompanyBean.class,
                                        "companyVo");
                                UserUtil.setLoginStatus(ChangePwdActivity.this, true);
                                UserUtil.setToken(ChangePwdActivity.this, mBaseResult
                                        .getAsJsonObject().getString("token"));
                                UserUtil.setCompanyId(ChangePwdActivity.this, mBean.getCompanyId());
                                UserUtil.setAuthenticated(ChangePwdActivity.this,
                                        mBean.getAuthenticated());
                                UserUtil.setPhoneNum(ChangePwdActivity.this, mBean.getMobile());
                                UserUtil.setAddress(ChangePwdActivity.this, mBean.getAddress());
                                UserUtil.setareaId(ChangePwdActivity.this, mBean.getAreaId());
                                UserUtil.setchargerName(ChangePwdActivity.this,
                                        mBean.getChargerName());
                                UserUtil.setLogo(ChangePwdActivity.this, mBean.getLogo());
                                UserUtil.setName(ChangePwdActivity.this, mBean.getName());
                                UserUtil.settownId(ChangePwdActivity.this, mBean.getTownId());
                                UserUtil.setEmail(ChangePwdActivity.this, mBean.getEmail());
                                ChangePwdActivity.this.finish();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses raw lengths, so a field of only spaces still enables the button. to_commit's
        // trimmed check then rejects it.
        if (new_pwd.getText().length() >= 1 && sure_pwd.getText().length() >= 1) {
            commit_button.setClickable(true);
            commit_button.setBackgroundResource(R.drawable.softgreen_shape);
            commit_button.setTextColor(Color.WHITE);
        } else {
            commit_button.setClickable(false);
            commit_button.setBackgroundResource(R.drawable.tag_gray_bg_shape);
            commit_button.setTextColor(getResources().getColor(R.color.height_green));
        }
    }
}
