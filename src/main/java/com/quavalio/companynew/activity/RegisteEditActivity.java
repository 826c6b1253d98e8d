package com.quavalio.companynew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.igexin.sdk.PushManager;
import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.RegisterMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.BroadcastUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.UserUtil;

public class RegisteEditActivity extends BaseActivity {
	/**
	 * Filled from the "phone" and "validataCode" extras that RegisteActivity puts in its Bundle.
	 */
	private String moble;
	private String valicode;
	private String sure_pass;
	private String pass;
	private EditText usermoble;
	private EditText password;
	private EditText sure_password;

	@Override
	public void setupUI(Bundle arg0) {
		setContentView(R.layout.registe_info_activity);
		setTitle("注册");
		setRightGone();
		Bundle mBundle = getIntent().getExtras();
		// Without extras there is no phone or code to register with, so the screen closes.
		if (mBundle == null) {
			finish();
		} else {
			moble = mBundle.getString("phone");
			valicode = mBundle.getString("validataCode");
			usermoble = (EditText) findViewById(R.id.usermoble);
			password = (EditText) findViewById(R.id.password);
			sure_password = (EditText) findViewById(R.id.sure_password);
			usermoble.setText(moble);
			show_call_phone_ll_statu = (LinearLayout) findViewById(R.id.show_call_phone_ll_statu);
		}
		
	}

	private LinearLayout show_call_phone_ll_statu;
	
	/**
	 * ACTION_CALL dials the number at once instead of opening the dialer; the status row is shown
	 * while calling and hidden again when no SIM is ready.
	 */
	public void call_phone(View view) {
		// 拨打电话
		String phone_num = "13000000000";
		if (TextUtils.isEmpty(phone_num)) {
			show_call_phone_ll_statu.setVisibility(View.GONE);
			showToast("暂时没有号码");
		} else {
			show_call_phone_ll_statu.setVisibility(View.VISIBLE);
			if (isCanUseSim()) {
			Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phone_num));
				//直接拨出电话
			startActivity(intent);
			} else {
				show_call_phone_ll_statu.setVisibility(View.GONE);
				showToast("没有可用的SIM卡");
			}
		}
	}
	
	/**
	 * 是否可用sim卡
	 */
	public boolean isCanUseSim() {
		// Only SIM_STATE_READY counts as usable; any exception while reading the SIM state also
		// gives false.
		try {
			TelephonyManager mgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			return TelephonyManager.SIM_STATE_READY == mgr.getSimState();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Both fields need at least 6 characters and must match, e.g. "abc123" twice passes while
	 * "abc12" fails the first check; both copies go to the server with the phone and code.
	 */
	public void to_commit(View view) {
		pass = password.getText().toString();
		if (pass == null || pass.length() < 6 ) {
			showToast("请输入6位以上的密码");
			return;
		}
		sure_pass = sure_password.getText().toString();
		if (sure_pass == null || sure_pass.length() < 6) {
			showToast("请重新输入6位以上的密码");
			return;
		}
		if (!sure_pass.equals(pass)) {
			showToast("重新密码输入错误");
			return;
		} else {
			showLoading2("正在注册");
			new Thread(new Runnable() {

				@Override
				public void run() {
					final BaseResult mBaseResult = HttpFactory.getInstance().register(RegisteEditActivity.this, moble, pass, sure_pass, valicode);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// A null result is treated as a lost connection rather than a server
							// error.
							if (mBaseResult == null) {
								showToast("与服务器失去连接，请稍后重试");
							} else if (!mBaseResult.isSuccess()) {
								showToast(mBaseResult.getErrMsg());
							} else {
								showToast("注册成功");
								// Set before finish so RegisteActivity receives RESULT_OK for
								// request 300 and closes too.
								setResult(RESULT_OK);
								// Only the token and chat account come from the response; the
								// company profile fields are reset to 0, "" and Constant.NO_SUBMIT
								// for the new account.
								RegisterMode mode = mBaseResult.toObject(RegisterMode.class);
								UserUtil.setLoginStatus(RegisteEditActivity.this, true);
								UserUtil.setToken(RegisteEditActivity.this, mode.getToken());
								// Starts its own thread and is not awaited, so the remaining steps
								// and finish run without waiting for the upload.
								setClientId();
								UserUtil.setPhoneNum(RegisteEditActivity.this, moble);
								UserUtil.setCompanyId(RegisteEditActivity.this, 0);
								UserUtil.setAuthenticated(RegisteEditActivity.this, Constant.NO_SUBMIT);
								UserUtil.setAddress(RegisteEditActivity.this, "");
								UserUtil.setareaId(RegisteEditActivity.this, 0);
								UserUtil.setchargerName(RegisteEditActivity.this, "");
								UserUtil.setLogo(RegisteEditActivity.this, "");
								UserUtil.setName(RegisteEditActivity.this, "");
								UserUtil.settownId(RegisteEditActivity.this, 0);
								UserUtil.setHuanxinAccount(RegisteEditActivity.this, mode.getHuanxinAccount(), mode.getHuanxinPassword());
								
								BaseUtils.loginToHuanxin(RegisteEditActivity.this);
								BroadcastUtils.loginCast(RegisteEditActivity.this);
								finish();
								
							}
						}
					});
				}
			}).start();
		}
	}
	
	/**
	 * A non-null client id replaces the stored one; then whatever id getpushId returns, possibly
	 * an older stored one, is sent with setGTClientId on that same background thread.
	 */
	private void setClientId() {
		//注册个推推送
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String Clientid = PushManager.getInstance().getClientid(RegisteEditActivity.this);
				if (Clientid != null) {
					UserUtil.setpushId(RegisteEditActivity.this, Clientid);
				}
				HttpFactory.getInstance().setGTClientId(RegisteEditActivity.this, UserUtil.getpushId(RegisteEditActivity.this));
			}
		}).start();
		
	}
}
