/*
 * Handles account login: it checks the phone number and password, posts them on a worker thread,
 * and on success stores the returned company profile, token and chat account through UserUtil,
 * then broadcasts a login event and closes. The authentication state in companyVo picks which
 * company setup screen, if any, is opened on top. The register, password-change and quick-login
 * screens are opened with request code 300, and a RESULT_OK for that code also closes this screen.
 * Two text watchers keep the login button enabled only while both fields hold text.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class LoginActiviy extends BaseActivity {
	String mobile, password;
	EditText evVerify, evMobile;
	Button btLogin;
	String TAG = "LoginActiviy";

	@Override
	public void setupUI(Bundle arg0) {
		// Defaults to true, so unless the caller passes false, any existing login state is cleared
		// on entry.
		boolean isclearloginstatus = getIntent().getBooleanExtra("isclearloginstatus", true);
		if (isclearloginstatus) {
			ActivityUtil.LogoutProcress(this);
		}
		setContentView(R.layout.login_activity);
		setTitle("登录");
		setRightText("注册");
		setRightTextClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				to_regiest(v);
			}
		});
		// The push SDK is started here so that setClientId can later read its client id.
		PushManager.getInstance().initialize(this);
		evVerify = (EditText) findViewById(R.id.evVerify);
		evMobile = (EditText) findViewById(R.id.evMobile);
		btLogin = (Button) findViewById(R.id.btLogin);
		// Stays disabled until the watchers below see text in both fields.
		btLogin.setEnabled(false);

		String phone_num = getIntent().getStringExtra("phone_num");
		// The number is filled in before the watchers are attached, so this does not enable the
		// button; the password field must still be edited.
		if (!TextUtils.isEmpty(phone_num)) {
			evMobile.setText(phone_num);
		}
		evVerify.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Both fields are read again on every edit of either field, so the shared mobile
				// and password values always match the screen.
				mobile = evMobile.getText().toString().trim();
				password = evVerify.getText().toString().trim();

				if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
					btLogin.setBackgroundResource(R.drawable.heightgreen_shape);
					btLogin.setEnabled(true);
				} else {
					btLogin.setBackgroundResource(R.drawable.tag_gray_bg_shape);
					btLogin.setEnabled(false);
				}
			}
		});

		evMobile.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				mobile = evMobile.getText().toString().trim();
				password = evVerify.getText().toString().trim();
				// The clear icon is shown only while the phone field has text; to_clear empties
				// the field.
				if (BaseUtils.isEmpty(mobile)) {
					findViewById(R.id.imageView1).setVisibility(View.GONE);

				} else {
					findViewById(R.id.imageView1).setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
					btLogin.setBackgroundResource(R.drawable.heightgreen_shape);
					btLogin.setEnabled(true);
				} else {
					btLogin.setBackgroundResource(R.drawable.tag_gray_bg_shape);
					btLogin.setEnabled(false);
				}
			}
		});

	}

	public void to_login(View view) {
		mobile = evMobile.getText().toString().trim();
		password = evVerify.getText().toString().trim();
		// The checks run in order (phone format, password length, then network), and only the
		// first failure is shown.
		if (!PhoneUtil.isMobileNO(mobile)) {
			showToast("手机号错误,请重新输入");
			return;
		} else if (password.length() < 2) {
			showToast("密码不能小于六位");
			return;
		}
		else if (!BaseUtils.isNetWork(getApplicationContext())) {
			showToast("网络异常，请检查网络后重试");
			return;
		}
		showLoading2("正在登录...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				final BaseResult mBaseResult = HttpFactory.getInstance().login(LoginActiviy.this, mobile, password);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// On a failed check only the progress dialog is dismissed, and the screen
						// stays open for another try.
						if (HttpFactory.getInstance().checkResult(LoginActiviy.this, mBaseResult)) {
							// The profile comes from the companyVo object, while the token and
							// chat account are read from the top level of the response.
							CompanyBean mBean = mBaseResult.toObject(CompanyBean.class, "companyVo");
							String token = mBaseResult.getAsJsonObject().getString("token");// 登录成功给的token

							String huanxinUsername = mBaseResult.getAsJsonObject().getString("huanxinAccount");
							String huanxinPassword = mBaseResult.getAsJsonObject().getString("huanxinPassword");

							UserUtil.setLoginStatus(LoginActiviy.this, true);
							UserUtil.setToken(LoginActiviy.this, token);
							UserUtil.setAuthenticated(LoginActiviy.this, mBean.getAuthenticated());
							// An empty state, NO_SUBMIT or OTHER opens company creation; AUDITING
							// opens the auditing screen; AUDIT_FAIL opens the failure screen; any
							// other value opens nothing extra. All comparisons ignore case.
							if (BaseUtils.isEmpty(mBean.getAuthenticated()) || mBean.getAuthenticated().equalsIgnoreCase(Constant.NO_SUBMIT)|| mBean.getAuthenticated().equalsIgnoreCase(Constant.OTHER)) {
								// 去创建公司页面
								Intent intent = new Intent();
								intent.setClass(LoginActiviy.this,CreateCompanyActivity.class);
								startActivity(intent);

							} else if (mBean.getAuthenticated().equalsIgnoreCase(Constant.AUDITING)) {
								// 核实中页面
								Intent intent = new Intent();
								intent.setClass(LoginActiviy.this,CreateCompanyAuditingActivity.class);
								startActivity(intent);
							} else if (mBean.getAuthenticated().equalsIgnoreCase(Constant.AUDIT_FAIL)) {
								// 核实失败页面
								Intent intent = new Intent();
								intent.setClass(LoginActiviy.this,CreateCompanyAuditFailureActivity.class);
								startActivity(intent);

							}

							UserUtil.setCompanyId(LoginActiviy.this, mBean.getCompanyId());
							// 存入用户角色
							if (!BaseUtils.isEmpty(mBean.getAccountRole())) {
								UserUtil.setAccountRole(LoginActiviy.this, mBean.getAccountRole());
							} else {
								UserUtil.setAccountRole(LoginActiviy.this, "FATHER_ACCOUNT");
							}
							// Falls back to the typed number when the profile has no mobile.
							if (!BaseUtils.isEmpty(mBean.getMobile())) {
								UserUtil.setPhoneNum(LoginActiviy.this, mBean.getMobile());
							} else {
								UserUtil.setPhoneNum(LoginActiviy.this, mobile);
							}
							UserUtil.setAddress(LoginActiviy.this, mBean.getAddress());
							UserUtil.setareaId(LoginActiviy.this, mBean.getAreaId());
							UserUtil.setchargerName(LoginActiviy.this, mBean.getChargerName());
							UserUtil.setLogo(LoginActiviy.this, mBean.getLogo());
							UserUtil.setName(LoginActiviy.this, mBean.getName());
							UserUtil.settownId(LoginActiviy.this, mBean.getTownId());
							//添加 备注信息
							UserUtil.setremark(LoginActiviy.this, mBean.getRemark());
							
							UserUtil.setHadLogin(LoginActiviy.this);
							UserUtil.setEmail(LoginActiviy.this, mBean.getEmail());

							// 登录成功后登录环信
							if (!TextUtils.isEmpty(huanxinUsername)) {
								UserUtil.setHuanxinAccount(LoginActiviy.this,huanxinUsername, huanxinPassword);
								BaseUtils.loginToHuanxin(LoginActiviy.this);

							} else {
								new Thread(new Runnable() {
									@Override
									public void run() {
										BaseResult baseResult = HttpFactory.getInstance().getHuanxinAccount(LoginActiviy.this);

										if (baseResult.isSuccess()) {
											String newHuanxinUsername = baseResult.getAsJsonObject().getString("huanxinAccount");
											String newHuanxinPassword = baseResult.getAsJsonObject().getString("huanxinPassword");

											UserUtil.setHuanxinAccount(LoginActiviy.this, newHuanxinUsername, newHuanxinPassword);
											BaseUtils.loginToHuanxin(LoginActiviy.this);
										}
									}
								}).start();
							}

							// Runs in the background; the screen closes without waiting for it.
							setClientId();
							
							// The broadcast lets other screens react to the login, and RESULT_OK
							// tells the caller that login succeeded.
							Intent loginbroadcast = new Intent();
							loginbroadcast.setAction(Constant.LoginBroadcast);
							sendBroadcast(loginbroadcast);
							setResult(RESULT_OK);
							dismissProgressDialog();
							finish();
						} else {
							dismissProgressDialog();
						}
					}
				});
			}
		}).start();
	}

	public void to_regiest(View view) {
		Intent intent = new Intent();
		intent.setClass(LoginActiviy.this, RegisteActivity.class);
		startActivityForResult(intent, 300);
	}

	public void to_change_pwd(View view) {
		BaseUtils.startActivityForResult(this, ChangeByPhoneActivity.class, 300);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Results other than RESULT_OK are not passed to super; among OK results, only request
		// code 300 closes this screen.
		if (arg1 == RESULT_OK) {
			if(arg0==300){
				finish();
			}
			super.onActivityResult(arg0, arg1, arg2);
		}
	}

	public void to_clear(View view) {
		if (evMobile != null) {
			evMobile.setText("");
		}
	}

	/**
	 * 设置一下gtclientid并上报
	 */
	private void setClientId() {
		// Stores the push client id only if none is saved yet and the SDK returns one. It then
		// reports whatever id is stored and asks for home messages and the job count to refresh.
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(BaseUtils.isEmpty(UserUtil.getpushId(getApplicationContext()))){
					String Clientid = PushManager.getInstance().getClientid(LoginActiviy.this);
					if(Clientid!=null){
						UserUtil.setpushId(LoginActiviy.this,  Clientid);
					}
				}
				HttpFactory.getInstance().setGTClientId(LoginActiviy.this, UserUtil.getpushId(LoginActiviy.this));
				BroadcastUtils.refrashHomeMessage(LoginActiviy.this);
				HttpFactory.getInstance().getCountTreatJob(LoginActiviy.this);
			}
		}).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clears the global flag whenever this screen leaves the foreground.
		BaseUtils.IS_LOGIN_ACTIVITY_OPENED = false;
	}
	//快捷登录
	public void toQuickLogin(View v) {
		// This screen finishes right away, so it is no longer there to receive the result for code
		// 300.
		BaseUtils.startActivityForResult(this, QuickLoginActivity.class, 300);
		finish();
	}


}
