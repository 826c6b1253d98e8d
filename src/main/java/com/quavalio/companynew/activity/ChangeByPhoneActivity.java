/*
 * Lets a user reset a forgotten password by phone: it asks the server for a text or voice
 * verification code for the entered number, checks the new password fields, then submits number,
 * code and both passwords. On success it stores the returned token and company profile as the
 * logged-in user, registers the push client id, broadcasts the login and opens a screen chosen by
 * the authentication status before finishing. Each network call runs on a new background thread
 * and posts its result back through runOnUiThread. One shared TextWatcher enables the submit
 * button only while all four fields are non-empty, and a 30-second countdown locks the code button
 * after a successful text request.
 */
package com.quavalio.companynew.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.CompanyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.UserUtil;

/**
 * The activity is its own TextWatcher for verifycode, new_pwd and sure_pwd; phone_num is read by
 * the watcher but not watched, so editing only the number does not refresh the submit button.
 */
public class ChangeByPhoneActivity extends BaseActivity implements TextWatcher {
	private EditText phone_num;
	private TextView btVerify;
	private EditText verifycode;
	private EditText new_pwd;
	private EditText sure_pwd;
	private TextView commit_button;
	/**
	 * These three hold the trimmed values captured in to_commit and are read later by the
	 * background thread in to_change, so they must be filled before to_change runs.
	 */
	private String newString;
	private String sure;
	private String code;
	/**
	 * Runs 30,000 ms with 1,000 ms ticks and is started only after a successful text code request;
	 * with 29,400 ms left the label ends in "(29)" because integer division drops the fraction.
	 */
	private CountDownTimer cuntDown = new CountDownTimer(30000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			btVerify.setClickable(false);
			btVerify.setTextColor(getResources().getColor(
					R.color.thrid_text));
			String tiShi = "重新获取";
			btVerify.setText(tiShi + "(" + millisUntilFinished / 1000 + ")");
		}

		// Restores the color, label and clickability that onTick replaced, so a new code can be
		// requested.
		@Override
		public void onFinish() {
			btVerify.setTextColor(getResources()
					.getColor(R.color.height_green));
			btVerify.setText("获取验证码");
			btVerify.setClickable(true);
		}
	};
	/**
	 * Status row for the voice call, shown only after a successful call request and hidden again
	 * when the number is invalid.
	 */
	private LinearLayout show_call_phone_ll_statu;

	@Override
	public void setupUI(Bundle savedInstanceState) {

		setContentView(R.layout.change_by_phone_activity);

		setTitle("忘记密码");
		setRightGone();

		phone_num = (EditText) findViewById(R.id.phone_num);
		btVerify = (TextView) findViewById(R.id.btVerify);
		verifycode = (EditText) findViewById(R.id.verifycode);
		new_pwd = (EditText) findViewById(R.id.new_pwd);
		sure_pwd = (EditText) findViewById(R.id.sure_pwd);
		commit_button = (TextView) findViewById(R.id.commit_button);
		// Starts disabled; afterTextChanged switches clickability and background as the fields
		// fill.
		commit_button.setClickable(false);
		// Prefills the number saved on the device so the user usually only needs the code and
		// passwords.
		phone_num.setText(BaseUtils.getPhone(getApplicationContext()));

		verifycode.addTextChangedListener(this);
		new_pwd.addTextChangedListener(this);
		sure_pwd.addTextChangedListener(this);

		show_call_phone_ll_statu = (LinearLayout) findViewById(R.id.show_call_phone_ll_statu);

	}

	/**
	 * 打电话给我按钮
	 * 
	 * @param view
	 */
	public void call_phone(View view) {
		// Asks the server to deliver the code by voice call; the number is captured as final so
		// the worker thread can use it.
		final String phone = phone_num.getText().toString().trim();
		if (!PhoneUtil.isMobileNO(phone)) {
			show_call_phone_ll_statu.setVisibility(View.GONE);
			showToast("请输入正确的电话号码");
		} else {
			if (!BaseUtils.isNetWork(this)) {
				showToast("您的网络开小差了，请检查网络后重试");
				return;
			}
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult baseResult = HttpFactory.getInstance().getNoticeChangePwdCode(ChangeByPhoneActivity.this, phone);
					runOnUiThread(new Runnable() {	
						@Override
						public void run() {
							dismissProgressDialog();
							// A null result gets a generic retry message, success reveals the
							// status row, and any other result shows the server's error text.
							if (baseResult == null) {
								showToast("获取失败，请稍后重试");
							} else if (baseResult.isSuccess()) {
								show_call_phone_ll_statu.setVisibility(View.VISIBLE);
								showToast("语音验证码正在送达途中，请注意接听来电");
							}else {
								showToast(baseResult.getErrMsg());
							}
						}
					});
				}
			}).start();
		}

	}

	public void get_validate(View view) {
		// Requests a text code; an invalid number is cleared so the user retypes it, and the
		// countdown starts only when the server reports success.
		final String phonenum = phone_num.getText().toString().trim();
		if (!PhoneUtil.isMobileNO(phonenum)) {
			phone_num.setText("");
			showToast("请输入正确的手机号");
		} else {
			if (!BaseUtils.isNetWork(getApplicationContext())) {
				showToast("请检查您的网络");
				return;
			}
			new Thread(new Runnable() {

				@Override
				public void run() {

					final BaseResult mBaseResult = HttpFactory.getInstance()
							.getChangeWordCode(
									ChangeByPhoneActivity.this, phonenum
									);
					runOnUiThread(new Runnable() {
						public void run() {
							if (mBaseResult != null ) {
								if (mBaseResult.isSuccess()) {
									cuntDown.start();
									showToast("验证码获取成功");
								} else {
									showToast(mBaseResult.getErrMsg());
								}
							} else {
								showToast("获取失败，请稍后重试");
							}
						}
					});
				}
			}).start();
		}

	}

	public void to_commit(View v) {
		// Checks fields in a fixed order and stops at the first failure: phone, code, spaces and
		// length, empty new password, then match.
		if (!PhoneUtil.isMobileNO(phone_num.getText().toString().trim())) {
			showToast("请输入正确的手机号码");
			phone_num.requestFocus();
		} else {
			code = verifycode.getText().toString().trim();
			newString = new_pwd.getText().toString().trim();
			sure = sure_pwd.getText().toString().trim();

			// After trim an all-space code is empty, so the code must hold at least one non-space
			// character.
			if (code.replaceAll(" ", "").equals("")) {
				showToast("请输入验证码");
				verifycode.requestFocus();
			} else if (newString.contains(" ") || sure.contains(" ")
					|| newString.length() < 0 || sure.length() < 6) {
				// The confirmation must be at least six characters and, by the later equality
				// check, so must the new password: "abc123" twice passes, "abc 12" fails here on
				// the space, and "abc12" fails on length.
				Toast.makeText(getApplicationContext(), "您的输入有误，请输入不包含空格的六位以上的密码", Toast.LENGTH_SHORT).show();
			} else if (newString == null || newString.equals("")) {
				Toast.makeText(getApplicationContext(), "请正确输入新密码", Toast.LENGTH_SHORT).show();
			} else if (sure == null || sure.equals("") || !sure.equals(newString)) {
				Toast.makeText(getApplicationContext(), "新密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
			} else {
				to_change();
			}
		}
	}

	/**
	 * 重置换密码
	 * 
	 */
	private void to_change() {
		// Network is checked before the loading dialog appears, so an offline attempt leaves no
		// dialog to dismiss.
		if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
			return;
		}

		showLoading2("正在验证忘记密码验证码");
		// The number is read on the UI thread before the worker starts, since views should not be
		// touched off it.
		final String phone = phone_num.getText().toString().trim();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResult mBaseResult = HttpFactory.getInstance().verifyChange(ChangeByPhoneActivity.this,
						phone, newString,
						sure, code);
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProgressDialog();
						if (mBaseResult == null) {
							showToast("与服务器失去连接，请稍后重试");
						} else {
							if (!mBaseResult.isSuccess()) {
								showToast(mBaseResult.getErrMsg());
							} else {
								showToast("修改成功");

								// The profile comes from the "companyVo" object of the response
								// and the token from its "token" key.
								CompanyBean mBean = mBaseResult.toObject(CompanyBean.class, "companyVo");

								// 保存用户登录信息
								UserUtil.setLoginStatus(ChangeByPhoneActivity.this, true);
								// 保存 TOKEN
								UserUtil.setToken(
										ChangeByPhoneActivity.this,
										mBaseResult.getAsJsonObject().getString("token"));

								// 保存用户信息
								UserUtil.setCompanyId(ChangeByPhoneActivity.this,
										mBean.getCompanyId());
								UserUtil.setAuthenticated(ChangeByPhoneActivity.this,
										mBean.getAuthenticated());
								UserUtil.setPhoneNum(ChangeByPhoneActivity.this,
										mBean.getMobile());
								UserUtil.setAddress(ChangeByPhoneActivity.this,
										mBean.getAddress());
								UserUtil.setareaId(ChangeByPhoneActivity.this,
										mBean.getAreaId());
								UserUtil.setchargerName(ChangeByPhoneActivity.this,
										mBean.getChargerName());
								UserUtil.setLogo(ChangeByPhoneActivity.this,
										mBean.getLogo());
								UserUtil.setName(ChangeByPhoneActivity.this,
										mBean.getName());
								UserUtil.settownId(ChangeByPhoneActivity.this,
										mBean.getTownId());
								UserUtil.setremark(ChangeByPhoneActivity.this,
										mBean.getRemark());
								UserUtil.setHadLogin(ChangeByPhoneActivity.this);
								UserUtil.setEmail(ChangeByPhoneActivity.this,
										mBean.getEmail());

								// Runs after the token and profile are stored, so the push
								// registration happens for the newly logged-in user.
								setClientId();

								// 发送广播
								BroadcastUtils.loginCast(ChangeByPhoneActivity.this);
								// RESULT_OK tells the calling screen the reset and login
								// succeeded.
								setResult(RESULT_OK);

								// An empty, NO_SUBMIT or OTHER status opens company creation,
								// AUDITING opens the auditing screen, AUDIT_FAIL opens the failure
								// screen; any other status opens nothing and the activity simply
								// finishes.
								if (BaseUtils.isEmpty(mBean.getAuthenticated())
										|| mBean.getAuthenticated().equalsIgnoreCase(
												Constant.NO_SUBMIT)
										|| mBean.getAuthenticated().equalsIgnoreCase(
												Constant.OTHER)) {
									// 未提交
									ActivityUtil.ToCreateCompany(ChangeByPhoneActivity.this);
								} else if (mBean.getAuthenticated().equalsIgnoreCase(
										Constant.AUDITING)) {
									// 审核中
									ActivityUtil.ToAuditing(ChangeByPhoneActivity.this);
								} else if (mBean.getAuthenticated().equalsIgnoreCase(
										Constant.AUDIT_FAIL)) {
									// 审核失败
									ActivityUtil.ToAuditFailure(ChangeByPhoneActivity.this);
								}
								finish();
							}
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks from updating btVerify after the activity is gone.
		cuntDown.cancel();
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// With, for example, phone, code and new password filled but the confirmation empty, the
		// button stays gray and unclickable.
		if (phone_num.getText().length() >= 1
				&& verifycode.getText().length() >= 1
				&& new_pwd.getText().length() >= 1
				&& sure_pwd.getText().length() >= 1) {
			commit_button.setClickable(true);
			commit_button.setBackgroundResource(R.drawable.softgreen_shape);
		} else {
			commit_button.setClickable(false);
			commit_button.setBackgroundResource(R.drawable.tag_gray_bg_shape);
		}
	}

	private void setClientId() {
		// 推送
		new Thread(new Runnable() {

			@Override
			public void run() {
				String Clientid = PushManager.getInstance().getClientid(
						ChangeByPhoneActivity.this);
				// A null client id keeps the previously stored value, so the backend receives
				// whatever push id was last saved, then the home messages refresh and the pending
				// job count is fetched.
				if (Clientid != null) {
					UserUtil.setpushId(ChangeByPhoneActivity.this, Clientid);
				}
				// 调用方法传递给后台
				HttpFactory.getInstance().setGTClientId(ChangeByPhoneActivity.this,
						UserUtil.getpushId(ChangeByPhoneActivity.this));
				BroadcastUtils.refrashHomeMessage(ChangeByPhoneActivity.this);
				HttpFactory.getInstance().getCountTreatJob(
						ChangeByPhoneActivity.this);
			}
		}).start();

	}

}
