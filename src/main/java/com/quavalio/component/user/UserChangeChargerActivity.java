/*
 * Lets the user replace the account's person in charge. The screen shows the cached original
 * mobile number and collects a new mobile, an SMS code, a name and a position. The get-code button
 * is enabled only for an 11-character phone entry while no countdown runs, and the shared counting
 * flag keeps the text watcher and the 30-second timer in step. Requests go through
 * ChangeChargerPresenter. When changeSuccess stores the new login info, the screen returns
 * RESULT_OK, which UserAccountSecurityActivity handles under request code 105.
 */
package com.quavalio.component.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.utils.StringUtils;
import com.quavalio.component.user.model.UserLoginEntity;
import com.quavalio.component.user.presenter.ChangeChargerPresenter;
import com.quavalio.component.user.util.LoginUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;

@Route(path = "/user/center/setting/account/changeCharger", name = "更换负责人")
public class UserChangeChargerActivity extends BaseActivity<ChangeChargerPresenter> {
    public TextView tvOriginalPhone;
    public TextView tvGetCode;
    public EditText edLoginPhone;
    public EditText edLoginCode;
    public EditText edNewChargerName;
    public EditText edNewChargerPosition;
    public Button btnLogin;
    /**
     * oldMobile comes from the user cache in initData; the other fields are read from the inputs
     * only when a button is pressed.
     */
    public String oldMobile, mobile, verifyCode, chargerName, position;
    /**
     * True from a get-code click until the countdown finishes; it stops the text watcher from
     * re-enabling the button mid-countdown.
     */
    private boolean counting;

    public static void launch() {
        BaseActivity.launchActivity("/user/center/setting/account/changeCharger");
    }


    /**
     * Counts down for 30 s with a 1 s tick; the label shows whole seconds left, e.g. 29500 ms
     * remaining / 1000 gives "29s后重发".
     */
    public CountDownTimer cuntDown = new CountDownTimer(30000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setClickable(false);
            tvGetCode.setTextColor(getResources().getColor(R.color.grayC));
            tvGetCode.setText(millisUntilFinished / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            // Only onFinish clears counting and makes the button clickable again.
            tvGetCode.setTextColor(getResources().getColor(R.color.greenStandard));
            tvGetCode.setText("重新获取");
            tvGetCode.setClickable(true);
            counting = false;
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        oldMobile = UserCacheUtils.getInstance(mContext).getUserMobile();
        // When no mobile is cached, only a toast is shown; the form stays usable and oldMobile
        // stays empty.
        if (!TextUtils.isEmpty(oldMobile)) {
            tvOriginalPhone.setText(oldMobile);
        } else {
            getViewDelegate().showShortToast("无法获取原手机号，请重新登录");
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.user_activity_change_charger;
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check is only on length, e.g. any 11 characters enable the button; the full
                // format check happens on click.
                if (s.toString().length() == 11 && !counting) {
                    tvGetCode.setTextColor(mContext.getResources().getColor(R.color.greenStandard));
                    tvGetCode.setClickable(true);
                } else {
                    tvGetCode.setTextColor(mContext.getResources().getColor(R.color.grayC));
                    tvGetCode.setClickable(false);
                }
            }
        };
        edLoginPhone.addTextChangedListener(watcher);

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                mobile = edLoginPhone.getText().toString();
                if (!StringUtils.checkMobileNumber(mobile)) {
                    getViewDelegate().showShortToast(R.string.user_mobile_invalid);
                    return;
                }
                edLoginCode.requestFocus();
                // counting is set and the timer started before the request, so the button is
                // locked even if the request fails.
                counting = true;
                cuntDown.start();
                // Sends both the original and the new mobile number to the presenter.
                getmPresenter().getCode(oldMobile, mobile);
            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                ClickTracker.onClick(v);
                // The fields are checked in order (mobile, code, name, position), and the first
                // failure shows its toast and stops; the code is only checked for being non-empty.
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
                chargerName = edNewChargerName.getText().toString();
                if (TextUtils.isEmpty(chargerName)) {
                    getViewDelegate().showShortToast("请输入新的负责人名字");
                    return;
                }
                position = edNewChargerPosition.getText().toString();
                if (TextUtils.isEmpty(position)) {
                    getViewDelegate().showShortToast("请输入新的负责人职务");
                    return;
                }
                // Argument order is old mobile, new mobile, position, name, code.
                getmPresenter().changeCharger(oldMobile, mobile, position, chargerName, verifyCode);
            }
        });
    }

    /**
     * Nothing is done when LoginUtils reports failure, so the screen stays open and no result is
     * set.
     */
    public void changeSuccess(UserLoginEntity userInfo) {
        boolean loginSuccess = LoginUtils.updateLoginInfo(mContext, userInfo);
        if (loginSuccess) {
            setResult(Activity.RESULT_OK);
            this.finish();
        }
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

    @Override
    public void initView(View view) {
        setTitle("更换负责人信息");
        tvOriginalPhone = (TextView) findViewById(R.id.tv_original_phone);
        tvGetCode = (TextView) findViewById(R.id.tv_get_code);
        edLoginPhone = (EditText) findViewById(R.id.ed_login_phone);
        edLoginCode = (EditText) findViewById(R.id.ed_login_code);
        edNewChargerName = (EditText) findViewById(R.id.ed_new_charger_name);
        edNewChargerPosition = (EditText) findViewById(R.id.ed_new_charger_position);
        btnLogin = (Button) findViewById(R.id.btn_login);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not update views after the activity is gone.
        if (cuntDown != null) {
            cuntDown.cancel();
        }
    }

    @Override
    public ChangeChargerPresenter createPresenter() {
        return new ChangeChargerPresenter();
    }
}
