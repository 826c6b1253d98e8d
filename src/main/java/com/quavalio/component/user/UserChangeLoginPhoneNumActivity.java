/*
 * Lets the user set a new login phone number, or remove the current one, after verifying by SMS
 * code. initData reads the cached current number and role key to decide which rows show. initEvent
 * wires the inputs: the text watcher and the shared counting flag decide when the get-code link is
 * clickable, and the countdown timer locks it for 30 seconds after each request. Requests go to
 * ChangeLoginPhoneNumPresenter. changeSuccess and dealSuccess end the screen with RESULT_OK.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.company.lib.utils.ToastUtils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.utils.WidgetUtils;
import com.quavalio.company.lib.utils.onEditListener;
import com.quavalio.company.lib.widget.ageementView.AgreementView;
import com.quavalio.company.lib.widget.dialog.QtsNormalDialog;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.presenter.ChangeLoginPhoneNumPresenter;
import com.quavalio.component.user.util.LoginUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(name = "更换登录手机", path = "/user/center/setting/account/changeLoginNum")
public class UserChangeLoginPhoneNumActivity extends BaseActivity<ChangeLoginPhoneNumPresenter> {
    public LinearLayout llOriginalPhone;
    public TextView tvOriginalPhone;
    public TextView tvGetCode;
    public EditText edLoginPhone;
    public EditText edLoginCode;
    public TextView btnAction;
    public TextView tvClearLoginPhone;

    /**
     * Filled from the inputs just before each presenter call; oldMobile holds the cached number
     * and is what clearLoginPhone receives.
     */
    public String mobile, verifyCode,oldMobile;
    /**
     * True from a code request until the timer finishes, so typing an 11-digit number
     * mid-countdown cannot re-enable the get-code link.
     */
    private boolean counting;
    /**
     * Runs for 30000 ms, ticking every 1000 ms; a tick with 12400 ms left shows "12s" through
     * integer division.
     */
    public CountDownTimer cuntDown = new CountDownTimer(30000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.grayC));
            tvGetCode.setText((millisUntilFinished / 1000) + "s后重发");
        }

        @Override
        public void onFinish() {
            // Makes the link clickable again whatever the phone field holds, and clears counting
            // so later edits are judged by length again.
            tvGetCode.setTextColor(getResources().getColor(R.color.greenStandard));
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
            counting = false;
        }
    };

    public static void launch() {
        BaseActivity.launchActivity("/user/center/setting/account/changeLoginNum");
    }


    @Override
    public int getLayoutId() {
        return R.layout.user_activity_change_login_phone_num;
    }

    @Override
    public void initView(View view) {
        setTitle("修改登录手机号");
        llOriginalPhone = findViewById(R.id.ll_original_phone);
        tvOriginalPhone = findViewById(R.id.tv_original_phone);
        tvGetCode = findViewById(R.id.tv_get_code);
        edLoginPhone = findViewById(R.id.ed_login_phone);
        edLoginCode = findViewById(R.id.ed_login_code);
        btnAction = findViewById(R.id.btn_login);
        tvClearLoginPhone = findViewById(R.id.tv_clear_login_phone);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no cached number there is nothing to show or remove, so the original-phone row and
        // the remove option are both hidden.
        oldMobile = UserCacheUtils.getInstance(mContext).getUserMobile();
        if (TextUtils.isEmpty(oldMobile)){
            llOriginalPhone.setVisibility(View.GONE);
            tvClearLoginPhone.setVisibility(View.GONE);
        }else {
            llOriginalPhone.setVisibility(View.VISIBLE);
            tvOriginalPhone.setText(oldMobile);
            String accountOrgRoleKey = UserCacheUtils.getInstance(mContext).getAccountOrgRoleKey();
            // role key "0" may not remove its login phone
            if ("0".equals(accountOrgRoleKey)){
                tvClearLoginPhone.setVisibility(View.GONE);
            }else {
                tvClearLoginPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        edLoginPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only exactly 11 characters enables the link; 10 or 12 characters leave it grey
                // and unclickable, and full format checking waits for the click.
                if (s.toString().length() == 11 && !counting) {
                    tvGetCode.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setTextColor(mContext.getResources().getColor(R.color.grayC));
                    tvGetCode.setClickable(false);
                }
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // Reads the field again at click time, because the watcher only checks length.
                mobile = edLoginPhone.getText().toString();
                if (!StringUtils.checkMobileNumber(mobile)) {
                    getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                    return;
                }
                edLoginCode.requestFocus();
                // counting is set and the timer started before the request, so the link stays
                // locked even if the request fails.
                counting = true;
                cuntDown.start();
                getmPresenter().getCode(mobile);
            }
        });
        btnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The button is only enabled when both fields hold text, but the number is still
                // format-checked and the code checked for emptiness before the presenter is
                // called.
                mobile = edLoginPhone.getText().toString();
                if (!StringUtils.checkMobileNumber(mobile)) {
                    getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                    return;
                }
                verifyCode = edLoginCode.getText().toString();
                if (TextUtils.isEmpty(verifyCode)) {
                    getViewDelegate().showShortToast(R.string.user_code_invalid);
                    return;
                }
                getmPresenter().setLoginNum(mobile, verifyCode);
            }
        });

        tvClearLoginPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                showClearDialog();
            }
        });

        // Keeps the action button disabled until onAllEdit reports that both the phone and code
        // fields have been filled.
        EditText[] editTexts = {edLoginPhone, edLoginCode};
        WidgetUtils.Companion.bindEditStatus(editTexts, new onEditListener() {
            @Override
            public void onAllEdit() {
                btnAction.setEnabled(true);
            }

            @Override
            public void onMissEdit() {
                btnAction.setEnabled(false);
            }
        });
    }

    /**
     * Builds a confirmation dialog whose content holds an AgreementView; removal only proceeds
     * once it is ticked.
     */
    private void showClearDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_clear_login_phone_num, null);
        AgreementView agrv_already_read = (AgreementView) contentView.findViewById(R.id.agrv_already_read);
        QUtils.showCustomDialog(this, "删除登录手机号", contentView, "取消", "确认删除", new QtsNormalDialog.OnBottomBtnClickListener() {
            @Override
            public void onNegativeClick(QtsNormalDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onPositiveClick(QtsNormalDialog dialog) {
                // When the box is unticked this branch shows a toast and never calls dismiss, so
                // the dialog stays up for another try.
                if (agrv_already_read.isAgree()) {
                    // Removes the number that was shown on screen, not whatever is in the phone
                    // input.
                    getmPresenter().clearLoginPhone(oldMobile);
                } else {
                    ToastUtils.showLongToast("请确认删除影响");
                }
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
    public void clickErrorRefresh() {

    }

    @Override
    public ChangeLoginPhoneNumPresenter createPresenter() {
        return new ChangeLoginPhoneNumPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating tvGetCode after the activity is gone.
        if (cuntDown != null) {
            cuntDown.cancel();
        }
    }

    /**
     * The new login data is stored through LoginUtils first; only when that returns true does the
     * screen report success and close, otherwise it stays open.
     */
    public void changeSuccess(UserLoginEntity userLoginEntity) {
        boolean flag = LoginUtils.updateLoginInfo(mContext, userLoginEntity);
        if (flag) {
            dealSuccess();
        }
    }

    /**
     * RESULT_OK lets the screen that opened this one tell a completed change from a back press.
     */
    public void dealSuccess() {
        setResult(RESULT_OK);
        finish();
    }
}
