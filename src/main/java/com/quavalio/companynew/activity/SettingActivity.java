/*
 * Settings screen offering sharing, feedback, an update check and logout. setupUI reads the login
 * status once and hides the logout button when logged out; the share controller created there is
 * also used in onActivityResult to pass sign-on callbacks back. Logout asks for confirmation, logs
 * out the chat session and calls the server on a background thread. On a checked success, back on
 * the UI thread, it clears cached user counts and profile fields and broadcasts the logout and a
 * message-count update.
 */
package com.quavalio.companynew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.ShareUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * @category 设置界面
 */
public class SettingActivity extends BaseActivity {

	private Button btn_logout;
	/**
	 * Captured once in setupUI; loginOut branches on this stored value.
	 */
	private boolean islogin;
	private UMSocialService mController;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		setTitle("设置");
		setRightGone();
		btn_logout = (Button) findViewById(R.id.btn_logout);
		islogin = UserUtil.getLoginStatus(this);
		mController = ShareUtil.getUMSocialService(this);
		if (!islogin) {
			btn_logout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Hands the result to the sign-on handler registered for this request code; other codes
		// give null and are ignored.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * 分享给朋友
	 * 
	 * @param view
	 */
	public void shareToFriend(View view) {
		// Logs an analytics event, then sets the share content that openShare uses next.
		MobclickAgent.onEvent(SettingActivity.this, "jumptoShareVC");
		ShareUtil.setShareConfig(this,
				"我在示例平台商家版APP上招兼职，分享一下，还不错哦！",
				"http://a.app.qq.com/o/simple.jsp?pkgname=com.quavalio.company",
				"永久免费，学生靠谱，随时随地招兼职！", "");
		mController.openShare(this, false);
	}

	/**
	 * 意见反馈
	 * 
	 * @param view
	 */
	public void feedBack(View view) {
		// Login status is read fresh here rather than from islogin.
		if (UserUtil.getLoginStatus(this)) {
			Intent intent_feeback = new Intent();
			intent_feeback.setClass(this, FeebackActivity.class);
			startActivity(intent_feeback);
		} else {
			showToast("请先登录");
			startActivity(new Intent(this, LoginActiviy.class));
		}

	}

	/**
	 * 软件更新
	 * 
	 * @param view
	 */
	public void refrachCode(View view) {
		// Auto popup is off so the listener below decides what to show; forceUpdate starts the
		// check and the outcome arrives in onUpdateReturned.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(SettingActivity.this, "您当前使用的版本为最新版本 ", Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					break;
				case 3: // time out
					Toast.makeText(SettingActivity.this, "网络超时,请检查网络后重新再试", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		UmengUpdateAgent.forceUpdate(this);
	}

	@Override
	protected void onDestroy() {
		// The update listener is set through a static call and holds this activity, so it is
		// cleared on destroy.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	/**
	 * 退出账号
	 * 
	 * @param view
	 */
	public void loginOut(View view) {
		if (!islogin) {
			btn_logout.setVisibility(View.GONE);
		} else {
			final AlertDialog dialog = new AlertDialog(this).setDisplayMsg("示例平台提示", "确定要退出当前账号吗？", false);
			if (islogin) {
				dialog.setPositive("退出", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The loading indicator shown here is hidden by dismissProgressDialog in
						// logout's UI callback.
						showLoading2("正在退出登录");
						logout(dialog);
					}
				});
				dialog.setNegative("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else {
				showToast("您暂未登录");
			}
		}
	}

	private void logout(final AlertDialog dialog) {
		// The chat session is logged out before the server call, whatever the server answers.
		BaseUtils.logoutHuanxin(this);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the UI thread; its result is handed back through
				// runOnUiThread.
				final BaseResult mBaseResult = HttpFactory.getInstance().loginOut(SettingActivity.this);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgressDialog();
						// checkResult decides success; on failure only the progress indicator is
						// hidden and the dialog stays open.
						if (HttpFactory.getInstance().checkResult(SettingActivity.this, mBaseResult)) {
							showToast("您已退出登录");
							btn_logout.setVisibility(View.GONE);
							dialog.dismiss();
							// 发送logout的广播
							Intent logoutBroadcast = new Intent();
							// Lets other screens react to the logout.
							logoutBroadcast.setAction(Constant.LogoutBroadcast);
							sendBroadcast(logoutBroadcast);

							// 退出时清空数据
							UserUtil.setapplyingcount(SettingActivity.this, 0);
							UserUtil.settoApplycount(SettingActivity.this, 0);
							UserUtil.setwokringcount(SettingActivity.this, 0);
							UserUtil.setToPayCount(SettingActivity.this, 0);
							UserUtil.setPhoneNum(SettingActivity.this, "");
							UserUtil.setCreateCompanyname(SettingActivity.this, "");
							UserUtil.setCreateCompanyindustry(SettingActivity.this, "");
							UserUtil.setCreateCompanyintro(SettingActivity.this, "");
							UserUtil.setCreateCompanylogo(SettingActivity.this, "");
							UserUtil.setmessageCenterCount(SettingActivity.this, 0);
							UserUtil.setCreateCompanybusinesslicense(SettingActivity.this, "");
							UserUtil.setCreateCompanyidentitycard(SettingActivity.this, "");
							UserUtil.setCreateCompanychargeposition(SettingActivity.this, "");
							UserUtil.setCreateCompanychargename(SettingActivity.this, "");
							// The wallet balance is reset to the string "0.00", not to a number.
							UserUtil.setWalletBalance(SettingActivity.this, "0.00");

							// Sent after the counts are zeroed so listeners reread the message
							// count.
							Intent intent1 = new Intent();
							intent1.setAction(Constant.UpdateTakeMessageCount);
							sendBroadcast(intent1);
						}
					}
				});
			}
		}).start();
	}
}
