/*
 * Signs a user in with a mobile number and a one-time code instead of a password. Each action
 * first copies the typed number into the mobile field and checks it with PhoneUtil. It then calls
 * HttpFactory on a new background thread and hands the result back to the UI thread through
 * runOnUiThread. getValidateCode requests a text code and starts a 30-second resend countdown, and
 * getCallCode requests a voice code. toNextStep submits the number and code, saves the returned
 * company profile and credentials through UserUtil, opens a screen chosen by the authentication
 * state, and finishes with result 594.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.bean.CompanyBean;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhoneUtil;
import com.quavalio.companynew.utils.UserUtil;

public class QuickLoginActivity extends BaseActivity {

	private Button btLogin;
	private TextView btVerify;//获取验证码
	private EditText evMobile;//手机号
	private EditText evVerify;//验证码输入
	private LinearLayout ll_voice_code_show;//获取验证码后显示的信息
	private TextView voice_tv_btn;//语音验证码
	private TextView phone_no_tv;//显示的移动号码

	/**
	 * Shared with the worker threads: each action refreshes it from evMobile on the UI thread
	 * before starting the thread that reads it.
	 */
	private String mobile = "";
	private String code = "";

	@Override
	public void setupUI(Bundle arg0) {
		setContentView(R.layout.registe_activity);
		setTitle("极速登录");
		setRightGone();
		findViewById(R.id.agree_rl).setVisibility(View.GONE);
		btLogin = (Button) findViewById(R.id.btLogin);
		btLogin.setText("极速登录");
		evMobile = (EditText) findViewById(R.id.evMobile);
		evVerify = (EditText) findViewById(R.id.evVerify);
		btVerify = (TextView) findViewById(R.id.btVerify);
		ll_voice_code_show = (LinearLayout)findViewById(R.id.ll_voice_code_show);
		voice_tv_btn = (TextView)findViewById(R.id.voice_tv_btn);
		phone_no_tv = (TextView)findViewById(R.id.phone_no_tv);
		voice_tv_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCallCode();
			}
		});
	}

	/**
	 * Kept as a field so start() restarts the same 30-second timer, ticking once per second, each
	 * time a text code is sent.
	 */
	private android.os.CountDownTimer cuntDown = new android.os.CountDownTimer(30000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			// Disabling on every tick keeps resend blocked for the whole countdown; only onFinish
			// makes the button clickable again.
			btVerify.setClickable(false);
			// Integer division drops the remainder, so 29999 ms left shows as 29.
			btVerify.setText("重发验证码(" + millisUntilFinished / 1000 + ")");
		}

		@Override
		public void onFinish() {
			btVerify.setText("重新获取");
			btVerify.setClickable(true);
		}
	};

	/**
	 * 清空
	 * 
	 * @param view
	 */
	public void to_clear(View view) {
		// The guard skips clearing if the field has not been bound by setupUI yet.
		if (evMobile != null) {
			evMobile.setText("");
		}
	}

	/**
	 * 获取验证码
	 * 
	 * @param view
	 */
	public void getValidateCode(View view) {
		mobile = evMobile.getText().toString();
		if (!PhoneUtil.isMobileNO(mobile)) {
			showToast("手机号码错误");
		} else {
			// Only the text-code request checks connectivity first; without a network it shows a
			// toast and starts no thread.
			if (BaseUtils.isNetWork(this)) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						final BaseResult mBaseResultString = HttpFactory
								.getInstance().getQuicklyLoginCode(
										QuickLoginActivity.this, mobile);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Two gates must pass before the countdown starts: isSuccess, then
								// checkResult. A failure on either leaves the resend button
								// usable.
								if (!mBaseResultString.isSuccess()) {
									showToast(mBaseResultString.getErrMsg());
								} else {
									if (HttpFactory.getInstance().checkResult(
											QuickLoginActivity.this,
											mBaseResultString)) {
										cuntDown.start();
										evVerify.requestFocus();
										showToast("获取验证码成功");
									}
								}
							}
						});
					}
				}).start();
			} else {
				showToast("网络未连接，请检查网络是否正常");
			}
		}
	}

	/**
	 * 跳转到下一步
	 * 
	 * @param view
	 */
	public void toNextStep(View view) {
		mobile = evMobile.getText().toString();
		if (!PhoneUtil.isMobileNO(mobile)) {
			showToast("手机号码错误");
			return;
		}
		code = evVerify.getText().toString();
		if (BaseUtils.isEmpty(code)) {
			showToast("请输入验证码");
			return;
		}
		if (!BaseUtils.isNetWork(this)) {
			showToast("网络开小差了，请检查网络后重试");
			return;
		}
		// This dialog is closed on both outcomes below: at once when checkResult fails, or after
		// all profile data is saved on success.
		showLoading2("正在登录...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResult mBaseResult = HttpFactory.getInstance()
						.quicklyLogin(QuickLoginActivity.this, mobile, code);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!HttpFactory.getInstance().checkResult(
								QuickLoginActivity.this, mBaseResult)) {
							dismissProgressDialog();
						} else {
							// The company profile is read from the companyVo object; token and
							// chat credentials come from the top level of the same response.
							CompanyBean mBean = mBaseResult.toObject(
									CompanyBean.class, "companyVo");
							String token = mBaseResult.getAsJsonObject()
									.getString("token");
							String huanxinUsername = mBaseResult
									.getAsJsonObject().getString(
											"huanxinAccount");
							String huanxinPassword = mBaseResult
									.getAsJsonObject().getString(
											"huanxinPassword");
							// Login state, token and authentication state are saved before any
							// screen is chosen.
							UserUtil.setLoginStatus(QuickLoginActivity.this,
									true);
							UserUtil.setToken(QuickLoginActivity.this, token);
							UserUtil.setAuthenticated(QuickLoginActivity.this,
									mBean.getAuthenticated());
							// Case-insensitive routing: empty, NO_SUBMIT or OTHER opens company
							// creation, AUDITING opens the pending-audit screen, and AUDIT_FAIL
							// opens the resubmit screen. Any other value opens nothing, and this
							// activity still finishes below.
							if (BaseUtils.isEmpty(mBean.getAuthenticated())
									|| mBean.getAuthenticated().equalsIgnoreCase(
											Constant.NO_SUBMIT)
									|| mBean.getAuthenticated()
											.equalsIgnoreCase(Constant.OTHER)) {
								// 这里的这些都是说没有提交资料
								Intent intent = new Intent();
								intent.setClass(QuickLoginActivity.this,
										CreateCompanyActivity.class);
								startActivity(intent);
							} else if (mBean.getAuthenticated().equalsIgnoreCase(
									Constant.AUDITING)) {
								// 说明已经提交了资料，但是在审核，提交审核界面
								Intent intent = new Intent();
								intent.setClass(QuickLoginActivity.this,
										CreateCompanyAuditingActivity.class);
								startActivity(intent);
							} else if (mBean.getAuthenticated().equalsIgnoreCase(
									Constant.AUDIT_FAIL)) {
								// 说明已经提交了资料，但是审核失败，需重新提交审核资料
								Intent intent = new Intent();
								intent.setClass(QuickLoginActivity.this,
										CreateCompanyAuditFailureActivity.class);
								startActivity(intent);
							}
							// The profile is stored after startActivity, but still within this
							// same UI-thread callback.
							UserUtil.setCompanyId(QuickLoginActivity.this,
									mBean.getCompanyId());
							// An empty role is stored as FATHER_ACCOUNT.
							if (!BaseUtils.isEmpty(mBean.getAccountRole())) {
								UserUtil.setAccountRole(QuickLoginActivity.this,
										mBean.getAccountRole());
							} else {
								UserUtil.setAccountRole(QuickLoginActivity.this,
										"FATHER_ACCOUNT");
							}
							// An empty mobile in the profile falls back to the number the user
							// typed.
							if (!BaseUtils.isEmpty(mBean.getMobile())) {
								UserUtil.setPhoneNum(QuickLoginActivity.this,
										mBean.getMobile());
							} else {
								UserUtil.setPhoneNum(QuickLoginActivity.this,
										mobile);
							}
							UserUtil.setAddress(QuickLoginActivity.this,
									mBean.getAddress());
							UserUtil.setareaId(QuickLoginActivity.this,
									mBean.getAreaId());
							UserUtil.setchargerName(QuickLoginActivity.this,
									mBean.getChargerName());
							UserUtil.setLogo(QuickLoginActivity.this,
									mBean.getLogo());
							UserUtil.setName(QuickLoginActivity.this,
									mBean.getName());
							UserUtil.settownId(QuickLoginActivity.this,
									mBean.getTownId());
							UserUtil.setremark(QuickLoginActivity.this,
									mBean.getRemark());
							UserUtil.setHadLogin(QuickLoginActivity.this);

							// If the login response carries a chat account, it is stored and used
							// to log in right away. Otherwise a separate background request
							// fetches it, and if that request fails nothing is stored and no chat
							// login happens.
							if (!TextUtils.isEmpty(huanxinUsername)) {
								UserUtil.setHuanxinAccount(
										QuickLoginActivity.this,
										huanxinUsername, huanxinPassword);
								BaseUtils.loginToHuanxin(QuickLoginActivity.this);
							} else {
								new Thread(new Runnable() {

									@Override
									public void run() {
										final BaseResult baseResult = HttpFactory
												.getInstance().getHuanxinAccount(
														QuickLoginActivity.this);
										if (baseResult.isSuccess()) {
											final String huanxinUsername = baseResult
													.getAsJsonObject()
													.getString("huanxinAccount");
											final String huanxinPassword = baseResult
													.getAsJsonObject()
													.getString("huanxinPassword");
											UserUtil.setHuanxinAccount(
													QuickLoginActivity.this,
													huanxinUsername,
													huanxinPassword);
											BaseUtils.loginToHuanxin(QuickLoginActivity.this);

										}

									}
								}).start();

							}
							// This call runs on its own thread and does not delay the broadcast,
							// result and finish below.
							setClientId();
							// Tells registered receivers that a login has completed.
							Intent loginbroadcast = new Intent();
							loginbroadcast.setAction(Constant.LoginBroadcast);
							sendBroadcast(loginbroadcast);

							// Result code 594 is what the starting activity receives when login
							// succeeds.
							setResult(594);
							dismissProgressDialog();
							finish();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 获取语音验证码
	 */
	private void getCallCode() {
		mobile = evMobile.getText().toString();
		if (!PhoneUtil.isMobileNO(mobile)) {
			showToast("手机号码错误");
			return;
		}

		// The dialog is dismissed before the result is inspected, so it closes whether the request
		// succeeds or fails.
		showLoading2("获取中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final BaseResult result = HttpFactory.getInstance().getNoticeCode(QuickLoginActivity.this, mobile);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgressDialog();
						if(result.isSuccess()){
							// On success the hint row becomes visible and shows the phoneNo value
							// returned by the server.
							ll_voice_code_show.setVisibility(View.VISIBLE);
							phone_no_tv.setText(result.getAsJsonObject().getString("phoneNo"));
							showToast("语音验证码正在送达途中，请注意接听来电");
						}else {
							showToast(result.getErrMsg());
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Runs on a background thread. It asks the push SDK for a client id only when none is stored
	 * yet, and a null id is never saved. Whatever id is stored, possibly still empty, is then sent
	 * to the server, the home messages are refreshed, and the pending job count is requested.
	 */
	private void setClientId() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (BaseUtils.isEmpty(UserUtil.getpushId(getApplicationContext()))) {
					String Clientid = PushManager.getInstance().getClientid(QuickLoginActivity.this);
					if(Clientid!=null){
					UserUtil.setpushId(QuickLoginActivity.this, Clientid);
					}
				}
				HttpFactory.getInstance().setGTClientId(QuickLoginActivity.this,
						UserUtil.getpushId(QuickLoginActivity.this));
				BroadcastUtils.refrashHomeMessage(QuickLoginActivity.this);
				HttpFactory.getInstance().getCountTreatJob(QuickLoginActivity.this);
			}
		}).start();

	}
}
