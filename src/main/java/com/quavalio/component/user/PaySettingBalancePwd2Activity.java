/*
 * Second step of setting a six-digit pay password. It collects a repeat entry and checks it
 * against the "firstPassword" extra from the first screen, then submits it. The text watcher moves
 * each typed digit out of the edit box into builder and shows one dot ImageView per digit. The
 * delete callback removes the last digit and hides its dot. With six digits the confirm button
 * becomes active; on a match, setPayPassword calls either setPayPassword or forgetPayPassword,
 * depending on the "verifyCode" extra. On success it marks the password as set in the user cache,
 * posts SetPayPwdSuccessEvent, opens the result screen and finishes.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.retrofitmanager.RESTResult;
import com.quavalio.company.lib.retrofitmanager.RxCallback;
import com.quavalio.company.lib.retrofitmanager.RxRetrofitClient;
import com.quavalio.company.lib.retrofitmanager.Utils;
import com.quavalio.company.lib.utils.UserCacheUtils;
import com.quavalio.company.lib.widget.QtbPwdEditText;
import com.quavalio.component.user.event.SetPayPwdSuccessEvent;
import com.quavalio.component.user.http.AccountApiOldService;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

/**
 * 设置或者修改支付密码
 */
@Route(path = "/user/pay/center/set/password2", name = "设置密码")
public class PaySettingBalancePwd2Activity extends BaseActivity {
	/**
	 * 数字编辑框
	 */
	public QtbPwdEditText         pw_edit;
	/**
	 * Digits entered so far. It is created in initData and never grows past six, because the
	 * watcher stops appending at six.
	 */
	public StringBuilder builder;
	public ImageView     oneIv;
	public ImageView     twoIv;
	public ImageView     threeIv;
	public ImageView     fourIv;
	public ImageView     fiveIv;
	public ImageView     sixIv;
	public Button sure_pwd_btn;

	/**
	 * Dots in input order: index i is shown once digit i+1 exists, so this array must be built in
	 * the same order as the layout's dots.
	 */
	public ImageView[] imageViews;

	/**
	 * The password from the first screen, read in parseIntent. It is compared with builder on
	 * confirm and is the value sent to the server.
	 */
	public String firstPassword = "";
	//====================================================================================
	//                                 View life cycle
	//====================================================================================

	@Override
	public int getLayoutId() {
		return R.layout.activity_set_balance_pw;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		builder = new StringBuilder();
	}

	/**
	 * The edit box is only a key sink: text typed into it is drained into builder and the box is
	 * emptied again.
	 */
	public TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.toString().length() != 0) {

				String input = s.toString();
				// The loop is capped by builder's size. With 4 digits held and "123" pasted, it
				// appends '1' and '2' and drops '3'. setTextValue runs after every single append,
				// so each dot is shown in turn.
				for (int i = 0; i < input.length() && builder.length() < 6; i++) {
					builder.append(input.charAt(i));
					setTextValue();
				}
			} else {
				return;
			}
			// Emptying the box lets the next key arrive as fresh text. The delete re-enters
			// afterTextChanged with empty text, which returns at once.
			s.delete(0, s.length());
		}
	};

	/**
	 * Removes the last digit and hides its dot; with no digits it does nothing.
	 */
	private void delTextValue() {

		//点击了删除键得到当前得长度
		int length = builder.toString().length();
		if (length == 0) {
			return;
		}
		if (length > 0 && length <= 6) {
			builder.delete(length - 1, length);
		}

		// This uses the length from before the delete: with 3 digits, index 2 (the third dot) is
		// hidden.
		imageViews[length - 1].setVisibility(View.INVISIBLE);

		// Only clickability and colours are reset here; the click listener attached at six digits
		// stays set, and setTextValue re-enables it when six digits are back.
		if (builder.toString().length() < 6) {

			sure_pwd_btn.setClickable(false);
			sure_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
			sure_pwd_btn.setTextColor(getResources().getColor(R.color.gray9));
		}
	}

	/**
	 * The box is always empty, so a delete press changes no text and never reaches the watcher;
	 * this callback from the custom edit box catches it instead.
	 */
	public QtbPwdEditText.OnDelKeyEventListener mOnDelListener = new QtbPwdEditText.OnDelKeyEventListener() {

		@Override
		public void onDeleteClick() {
			delTextValue();
		}
	};

	/**
	 * 监听软键盘删除按键
	 */
	public View.OnKeyListener keyListener = new View.OnKeyListener() {
		// Acts on key release only and consumes that DEL event by returning true; other keys fall
		// through.
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP) {
				delTextValue();
				return true;
			}
			return false;
		}

	};


	/**
	 * The bundle must carry "firstPassword", or parseIntent closes the screen; "verifyCode" is
	 * optional.
	 */
	public static void launch(Bundle bundle) {
		launchActivity("/user/pay/center/set/password2", bundle);
	}

	/**
	 * Shows a loading dialog and picks the endpoint from the verify code. onFinished dismisses the
	 * dialog on every outcome.
	 */
	private void setPayPassword() {
		showloading("正在设置密码…");

		RxCallback<RESTResult> sub = new RxCallback<RESTResult>() {

			@Override
			public void onSuccess(RESTResult restResult) {

				// A null result or a failed result only shows a toast and keeps the screen open,
				// so the user can confirm again.
				if (null != restResult) {
					if (restResult.isSuccess()) {
						//本地存储用户信息
						UserCacheUtils.getInstance(mContext).setPwdIsSetting("true");

						// The first-step screen subscribes to this event and finishes itself, so
						// both steps close after success.
						RxBus.getInstance().post(new SetPayPwdSuccessEvent());

						Bundle bundle = new Bundle();
						bundle.putString("key", "setpwd_success");
						PayRechargeResultActivity.launch(bundle);
						finish();
					} else {
						showLongToast(restResult.getMsg());
					}
				} else {
					showLongToast("数据异常，请稍后重试！");
				}
			}

			@Override
			public void onFinished() {
				dismissLoading();
			}
		};

		//初次设置不需要带   验证码    忘记需要带验证码
		String verifyCode = getIntent().getExtras().getString("verifyCode", "");
		AccountApiOldService api = RxRetrofitClient.getInstance().getRetrofit().create(AccountApiOldService.class);
		if (TextUtils.isEmpty(verifyCode)) {
			api.setPayPassword(firstPassword).compose(Utils.normalSchedulers()).compose(this.<RESTResult>bindToLifecycle()).subscribe(sub);
		} else {
			api.forgetPayPassword(firstPassword, verifyCode).compose(Utils.normalSchedulers()).compose(this.<RESTResult>bindToLifecycle()).subscribe(sub);
		}
	}

	/**
	 * Called only right after an append, so length is at least 1 and length - 1 is a valid dot
	 * index.
	 */
	private void setTextValue() {

		int length = builder.toString().length();
		if (length <= 6) {
			imageViews[length - 1].setVisibility(View.VISIBLE);

		}
		// A new listener is attached each time six digits are reached; it replaces the earlier
		// one.
		if (length == 6) {

			sure_pwd_btn.setClickable(true);
			sure_pwd_btn.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
			sure_pwd_btn.setTextColor(getResources().getColor(R.color.white));
			sure_pwd_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					ClickTracker.onClick(view);

					// Compares the full current entry at click time. On a mismatch only a toast
					// shows, and the digits stay for editing.
					if (!firstPassword.equals(builder.toString())) {
						Toast.makeText(PaySettingBalancePwd2Activity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
					} else {
						setPayPassword();
					}
				}
			});
		}
	}

	@Override
	public void initView(View mRootView) {
		setTitle("再次设置支付密码");

		pw_edit = findViewById(R.id.pw_et);

		oneIv = findViewById(R.id.oneIv);
		twoIv = findViewById(R.id.twoIv);
		threeIv = findViewById(R.id.threeIv);
		fourIv = findViewById(R.id.fourIv);
		fiveIv = findViewById(R.id.fiveIv);
		sixIv = findViewById(R.id.sixIv);
		sure_pwd_btn = findViewById(R.id.sure_pwd_btn);
		// The watcher and delete listener are attached before imageViews is built, so they rely on
		// no key event arriving until initView returns.
		pw_edit.addTextChangedListener(mTextWatcher);
		pw_edit.setDelKeyEventListener(mOnDelListener);

		imageViews = new ImageView[]{oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv};
	}

	@Override
	public void parseIntent() {
		super.parseIntent();
		// Both a missing and an empty value close the screen, since nothing could be confirmed
		// against it.
		firstPassword = getIntent().getStringExtra("firstPassword");
		if (TextUtils.isEmpty(firstPassword)) {

			showLongToast("参数错误");
			finish();
		}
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
	public Object createPresenter() {
		return null;
	}

}
