/*
 * First step of setting a six-digit pay password, using the same dot-indicator input as the
 * confirm screen. When six digits are entered they are stored in firstPassword. Confirm opens the
 * second screen with that value plus any "verifyCode" extra. This screen stays open behind the
 * second one and finishes when SetPayPwdSuccessEvent arrives over RxBus, through a subscription
 * added in onRegisterDisposable.
 */
package com.quavalio.component.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalio.company.lib.base.BaseActivity;
import com.quavalio.company.lib.utils.QUtils;
import com.quavalio.company.lib.widget.QtbPwdEditText;
import com.quavalio.component.user.event.SetPayPwdSuccessEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import tracking.click.ClickTracker;
import com.quavalio.company.lib.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 设置或者修改支付密码
 */
@Route(path = "/user/pay/center/set/password", name = "设置密码")
public class PaySettingBalancePwdActivity extends BaseActivity {
	/**
	 * 数字编辑框
	 */
	public QtbPwdEditText         pw_edit;
	/**
	 * Digits entered so far, capped at six. It is created in initView before the listeners are
	 * attached, so the watcher never sees it null.
	 */
	public StringBuilder builder;
	public ImageView     oneIv;
	public ImageView     twoIv;
	public ImageView     threeIv;
	public ImageView     fourIv;
	public ImageView     fiveIv;
	public ImageView     sixIv;
	public Button sure_pwd_btn;

	public ImageView[] imageViews;

	/**
	 * Set once the sixth digit is entered and read by the confirm click.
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
	}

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
				// Appends until six digits are held. A paste of more characters than the free
				// slots loses the extra ones, e.g. 5 held plus "78" keeps only '7'.
				for (int i = 0; i < input.length() && builder.length() < 6; i++) {
					builder.append(input.charAt(i));
					setTextValue();

				}
			} else {
				return;
			}
			// Keeps the box empty so each key comes in as new text; the nested call with empty
			// text returns early.
			s.delete(0, s.length());
		}
	};

	private void delTextValue() {

		int length = builder.toString().length();  //点击了删除键得到当前得长度
		if (length == 0) {
			return;
		}

		if (length > 0 && length <= 6) {
			builder.delete(length - 1, length);
		}

		// Uses the pre-delete length, so the dot for the removed digit is hidden (3 digits → index
		// 2).
		imageViews[length - 1].setVisibility(View.INVISIBLE);

		if (builder.toString().length() < 6) {

			sure_pwd_btn.setClickable(false);
			sure_pwd_btn.setBackgroundResource(R.drawable.sp_gray_solid_corners_pw);
			sure_pwd_btn.setTextColor(getResources().getColor(R.color.gray9));
		}
	}

	/**
	 * Deletes in an always-empty box change no text, so they are caught here rather than by the
	 * watcher.
	 */
	public QtbPwdEditText.OnDelKeyEventListener mOnDelListener = new QtbPwdEditText.OnDelKeyEventListener() {

		@Override
		public void onDeleteClick() {
			delTextValue();
		}
	};


	public static void launch() {
		launchActivity("/user/pay/center/set/password");
	}

	public static void launch(Bundle bundle) {
		launchActivity("/user/pay/center/set/password", bundle);
	}


	/**
	 * 监听软键盘删除按键
	 */
	public View.OnKeyListener keyListener = new View.OnKeyListener() {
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
	 * Runs after each single append. It shows the dot for the newest digit and, at six, stores the
	 * entry and activates confirm.
	 */
	private void setTextValue() {

		int length = builder.toString().length();
		if (length <= 6) {
			imageViews[length - 1].setVisibility(View.VISIBLE);

		}
		if (length == 6) {

			// Copying here rather than on click is enough: after a delete the button is no longer
			// clickable until six digits are entered again, which stores the new value.
			firstPassword = builder.toString();
			sure_pwd_btn.setClickable(true);
			sure_pwd_btn.setBackgroundResource(R.drawable.shape_radius_green_btn_bg);
			sure_pwd_btn.setTextColor(getResources().getColor(R.color.white));
			sure_pwd_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					ClickTracker.onClick(v);

					Bundle bundle = new Bundle();
					bundle.putString("firstPassword", firstPassword);

					// The verify code is passed on only when non-empty, so the second screen's
					// empty check chooses first-time setup when it is absent.
					String verifyCode = getIntent().getStringExtra("verifyCode");
					if(!QUtils.isEmpty(verifyCode)){
						bundle.putString("verifyCode", verifyCode);
					}

					// Does not finish here; going back from the second screen returns to this one,
					// and success closes it via the event below.
					PaySettingBalancePwd2Activity.launch(bundle);
				}
			});
		}
	}

	@Override
	public void initView(View mRootView) {
		setTitle("设置支付密码");

		builder = new StringBuilder();
		pw_edit = findViewById(R.id.pw_et);

		oneIv = findViewById(R.id.oneIv);
		twoIv = findViewById(R.id.twoIv);
		threeIv = findViewById(R.id.threeIv);
		fourIv = findViewById(R.id.fourIv);
		fiveIv = findViewById(R.id.fiveIv);
		sixIv = findViewById(R.id.sixIv);
		sure_pwd_btn = findViewById(R.id.sure_pwd_btn);
		pw_edit.addTextChangedListener(mTextWatcher);
		pw_edit.setDelKeyEventListener(mOnDelListener);

		imageViews = new ImageView[]{oneIv, twoIv, threeIv, fourIv, fiveIv, sixIv};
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

	@Override
	public boolean registerEventBus() {
		return true;
	}

	/**
	 * Keeping the subscription in the given CompositeDisposable ties its disposal to the base
	 * class that owns that container.
	 */
	@Override
	public void onRegisterDisposable(CompositeDisposable compositeDisposable) {
		super.onRegisterDisposable(compositeDisposable);

		//支付密码设置成功后关闭当前页面
		compositeDisposable.add(RxBus.getInstance().toObservable(this, SetPayPwdSuccessEvent.class)
				.subscribe(new Consumer<SetPayPwdSuccessEvent>() {
					@Override
					public void accept(SetPayPwdSuccessEvent setPayPwdSuccessEvent) throws Exception {
						finish();
					}
				}));
	}
}
