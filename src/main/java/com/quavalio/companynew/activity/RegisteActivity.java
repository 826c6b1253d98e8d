/*
 * First registration step: collects a phone number, asks the server for a text or voice
 * verification code, then verifies that code and hands the phone and code to RegisteEditActivity.
 * Each network call runs on a new background thread and posts its result back through
 * runOnUiThread, so views are only touched on the UI thread. The agreement checkbox state is kept
 * in flag, and toNextStep will not proceed while it is 0. When the second step comes back with
 * RESULT_OK for request 300, this screen also finishes with RESULT_OK.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;

/**
 * 第一步
 */
public class RegisteActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Last phone number and code read from the inputs; the background threads read these fields,
	 * not the EditTexts.
	 */
	private String mobile;
	private String code;
	/**
	 * Tapping it toggles flag and swaps the checked and unchecked images in onClick.
	 */
	private ImageView provision_show;//用户隐私协议/兼职发布协议
	private TextView voice_tv_btn;
	/**
	 * Stays as laid out until a voice code request succeeds; then it is shown with the "phoneNo"
	 * value from the response.
	 */
	private LinearLayout ll_voice_code_show;
	private TextView phone_no_tv;

	@Override
	public void setupUI(Bundle arg0) {
		setContentView(R.layout.registe_activity);
		setTitle("注册");
		setRightGone();
		ll_voice_code_show = (LinearLayout) findViewById(R.id.ll_voice_code_show);
		phone_no_tv = (TextView) findViewById(R.id.phone_no_tv);
		evMobile = (EditText) findViewById(R.id.evMobile);
		evVerify = (EditText) findViewById(R.id.evVerify);
		btVerify = (TextView) findViewById(R.id.btVerify);
		voice_tv_btn = (TextView) findViewById(R.id.voice_tv_btn);
		voice_tv_btn.setOnClickListener(this);
		provision_show = (ImageView) findViewById(R.id.provision_show);
		provision_show.setOnClickListener(this);
		// Shows the close_iv clear button only while the trimmed text is non-empty, so input of
		// only spaces still hides it.
		evMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String mobile = evMobile.getText().toString().trim();
				if (BaseUtils.isEmpty(mobile)) {
					findViewById(R.id.close_iv).setVisibility(View.GONE);
					return;
				}
				findViewById(R.id.close_iv).setVisibility(View.VISIBLE);
			}
		});
	}

	public void to_clear(View view) {
		// Clearing the text fires the watcher above, which hides close_iv again.
		if (evMobile != null) evMobile.setText("");
	}

	EditText evMobile, evVerify;
	TextView btVerify;

	/**
	 * Checks run in order (agreement, phone format, non-empty code, network) and the first failure
	 * shows a toast and stops; the extras keys "validataCode" and "phone" must match what
	 * RegisteEditActivity reads.
	 */
	public void toNextStep(View v) {
		mobile = evMobile.getText().toString();
		if (flag == 0) {
			showToast("请阅读并同意《用户隐私协议》和《兼职发布协议》");
			return;
		}
		if (!PhoneUtil.isMobileNO(mobile)) {
			showToast("请输入正确的手机号");
			return;
		}
		code = evVerify.getText().toString();
		if (code == null || BaseUtils.isEmpty(code)) {
			showToast("请输入验证码");
			return;
		} else {
			if (!BaseUtils.isNetWork(getApplicationContext())) {
				showToast("请检查您的网络");
				return;
			}
			showLoading2("正在验证注册验证码");
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs off the UI thread; the next screen opens only when checkResult accepts
					// the response.
					final BaseResult mBaseResultString = HttpFactory.getInstance().verifyRegister(RegisteActivity.this, mobile, code);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							if (HttpFactory.getInstance().checkResult(RegisteActivity.this, mBaseResultString)) {
								Bundle mBundle = new Bundle();
								mBundle.putString("validataCode", code);
								mBundle.putString("phone", mobile);
								// Request code 300 is the one onActivityResult checks to close
								// this screen as well.
								BaseUtils.startActivityForResult(RegisteActivity.this, RegisteEditActivity.class, mBundle, 300);
							}
						}
					});
				}
			}).start();
		}
	}

	/**
	 * The countdown starts only after the server reports success, so after a failure the button
	 * can be pressed again at once.
	 */
	public void getValidateCode(View view) {
		mobile = evMobile.getText().toString();
		if (!PhoneUtil.isMobileNO(mobile)) {
			showToast("手机号码错误");
			return;
		}
		if (!BaseUtils.isNetWork(this)) {
			showToast("网络未连接，请检查网络是否正常");
			return;
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				final BaseResult mBaseResultString = HttpFactory.getInstance().getRegisterCode(RegisteActivity.this, mobile);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (!mBaseResultString.isSuccess()) {
							showToast(mBaseResultString.getErrMsg());
		
						} else {
							cuntDown.start();
							evVerify.requestFocus();
							// The toast appears only when checkResult also accepts the already
							// successful result.
							if (HttpFactory.getInstance().checkResult(RegisteActivity.this, mBaseResultString)) {
								showToast("获取验证码成功");
							}
						}
					}
				});

			}
		}).start();

	}

	/**
	 * 30-second countdown ticking each second; the label shows whole seconds left, e.g.
	 * millisUntilFinished 29400 gives 29400 / 1000 = 29. Each tick keeps btVerify unclickable and
	 * onFinish makes it clickable again.
	 */
	private CountDownTimer cuntDown = new CountDownTimer(30 * 1000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			btVerify.setClickable(false);
			btVerify.setText("重发验证码(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			btVerify.setText("重新获取");
			btVerify.setClickable(true);
		}
	};
	/**
	 * 1 means the agreement is checked (the starting state), 0 means unchecked; onClick only
	 * switches between these two values.
	 */
	private int flag = 1;

	@Override
	protected void onDestroy() {
		// Cancelled first so no tick updates btVerify after the activity is gone.
		cuntDown.cancel();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK from request 300 closes this screen with RESULT_OK, passing the success
		// of both steps to whoever started registration.
		if (resultCode == RESULT_OK) {
			if (requestCode == 300) {
				setResult(RESULT_OK);
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Opens WebViewActivity with the page address in "webUrl" and the heading in "title".
	 */
	public void agreement(View view) {
		Bundle mBundle = new Bundle();
		mBundle.putString("webUrl", "http://www.jobsite.example/pages/userAgreement/html/ysxy.html");
		mBundle.putString("title", "用户隐私协议");
		BaseUtils.startActivity(this, WebViewActivity.class, mBundle);
	}

	public void release(View view) {
		Bundle mBundle = new Bundle();
		mBundle.putString("webUrl", "http://www.jobsite.example/pages/userAgreement/html/ysxy.html");
		mBundle.putString("title", "兼职发布协议");
		BaseUtils.startActivity(this, WebViewActivity.class, mBundle);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.provision_show) {
			// Each tap flips flag between 1 and 0 and shows the matching image.
			if (flag == 1) {//取不选中
				flag = 0;
				provision_show.setImageResource(R.drawable.ic_uncheck_stu);
			} else if (flag == 0) {//选中
				flag = 1;
				provision_show.setImageResource(R.drawable.gou);
			}
		} else if (v.getId() == R.id.voice_tv_btn) {
			// Voice code path: only the phone format is checked, then a loading dialog stays up
			// until the background call returns.
			mobile = evMobile.getText().toString();
			if (!PhoneUtil.isMobileNO(mobile)) {
				showToast("手机号码错误");
				return;
			}
			showLoading2("获取中");
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult baseResult = HttpFactory.getInstance().getVoiceRegisterCode(RegisteActivity.this, mobile);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							dismissProgressDialog();
							if (baseResult.isSuccess()) {
								ll_voice_code_show.setVisibility(View.VISIBLE);
								phone_no_tv.setText(baseResult.getAsJsonObject().getString("phoneNo"));
								showToast("语音验证码正在送达途中，请注意接听来电");
							} else {
								showToast(baseResult.getErrMsg());
							}
						}
					});
				}
			}).start();
		}

	}
}
