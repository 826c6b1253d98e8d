/*
 * Shows the company profile card (logo or initial letter, name, address, contact and wallet
 * balance) and sends taps to other screens, with most of them allowed only after login. Profile
 * values are read from UserUtil storage: onStart picks the logged-in or logged-out display, and
 * initdata fills the fields and colours the audit-status suffix. initdata then loads the logo and
 * fetches the balance on a worker thread, posting the result back with runOnUiThread. Four
 * receivers are registered in setupUI and unregistered in onDestroy, and each repaints part of the
 * card. The cache-cleaning methods delete files depth-first and also remove matching MediaStore
 * image rows.
 */
package com.quavalio.companynew.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavalio.company.R;
import com.quavalio.companynew.BaseActivity;
import com.quavalio.companynew.constant.Constant;
import com.quavalio.companynew.mode2.CompanyWalletMode;
import com.quavalio.companynew.model.BaseResult;
import com.quavalio.companynew.ui.view.AlertDialog;
import com.quavalio.companynew.utils.ActivityUtil;
import com.quavalio.companynew.utils.BaseUtils;
import com.quavalio.companynew.utils.ContextUtil;
import com.quavalio.companynew.utils.HttpFactory;
import com.quavalio.companynew.utils.PhotoUtil;
import com.quavalio.companynew.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class HomeMeActivity extends BaseActivity {
	private ImageView companyLogo;
	private TextView headTv;
	private TextView companyName;
	private TextView companyAddress;
	private TextView contactName;
	/**
	 * Copies of the stored profile, refilled by each initdata call; toCompany uses name from the
	 * last refresh to decide whether a company exists.
	 */
	String name;
	String phonenum;
	String address;
	String chargerName;
	String logo;
	// 钱包余额
	private TextView discountCount;

	/**
	 * Re-read from UserUtil in onStart and in the click handlers rather than trusted from an
	 * earlier read.
	 */
	private boolean islogin;

	private TextView detail_tv;

	/**
	 * Created once with the activity so that the same instances registered in setupUI can be
	 * passed to unregisterReceiver in onDestroy.
	 */
	private LoginBroadcast loginBroadcast = new LoginBroadcast();
	private LoadAuditBroadcast loadAuditBroadcast = new LoadAuditBroadcast();
	private LogoutBroadcast logoutBroadcast = new LogoutBroadcast();
	private UpdateHomeMeLogoBroadcast updateHomeMeLogoBroadcast=new UpdateHomeMeLogoBroadcast();

	/**
	 * Set in onStart only; initdata and toCompany declare their own local variable of the same
	 * name.
	 */
	private String authenticated;

	@Override
	public void setupUI(Bundle savedInstanceState) {
		// Each registration here has a matching unregisterReceiver in onDestroy.
		registerReceiver(loginBroadcast, new IntentFilter(
				Constant.LoginBroadcast));
		registerReceiver(loadAuditBroadcast, new IntentFilter(
				Constant.LoadAudit));
		registerReceiver(logoutBroadcast, new IntentFilter(
				Constant.LogoutBroadcast));
		registerReceiver(updateHomeMeLogoBroadcast, new IntentFilter(
				Constant.UpdateHomeMeLogoBroadcast));
		View view = LayoutInflater.from(this).inflate(
				R.layout.home_me_activity, null);
		setContentView(view);
		setTitleVisibility(View.GONE);
		// Must run before onStart, which uses every view field assigned here.
		initView(view);
	}

	/**
	 * Fields are filled in three passes, and later ones overwrite earlier text: defaults for empty
	 * name or address, then the audit status, then the logo and balance. If the status is none of
	 * the three checked constants, the plain name and address from the first pass stay.
	 */
	private void initdata() {
		chargerName = UserUtil.getchargerName(HomeMeActivity.this);
		phonenum = UserUtil.getPhoneNum(HomeMeActivity.this);
		logo = UserUtil.getLogo(HomeMeActivity.this);
		name = UserUtil.getName(HomeMeActivity.this);
		address = UserUtil.getAddress(HomeMeActivity.this);
		contactName.setText(chargerName + "(" + phonenum + ")");
		companyName.setTextColor(Color.WHITE);
		if (BaseUtils.isEmpty(name)) {
			headTv.setText("青");
			companyName.setText("未创建公司");
		} else {
			// Only the first character of the name is used as the avatar letter; whether it is
			// visible is decided later by initLogo.
			headTv.setText(name.substring(0, 1));
			companyName.setText(name);
			detail_tv.setText("查看详情");
		}

		if (TextUtils.isEmpty(address)) {
			companyAddress.setText("暂无公司地址");
		} else {
			companyAddress.setText(address);
		}

		String authenticated = UserUtil.getAuthenticated(HomeMeActivity.this);
		// Statuses are compared ignoring case.
		if (authenticated.equalsIgnoreCase(Constant.AUDITING)) {
			String naString = name + "(审核中)";
			SpannableStringBuilder style = new SpannableStringBuilder(naString);
			// The span starts at name.length() and runs to the end, so only the appended suffix is
			// tinted. For a name of "Acme" (length 4), the text becomes "Acme" plus a 5-character
			// suffix, and the span covers indices 4 to 9.
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#e67251")),
					name.length(), naString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			companyName.setText(style);
			companyAddress.setText(address);
		} else if (authenticated.equalsIgnoreCase(Constant.NO_SUBMIT)) {
			companyName.setText("未创建公司");
			companyAddress.setText("暂无公司地址");
		} else if (authenticated.equalsIgnoreCase(Constant.AUDIT_FAIL)) {
			String naString = name + "(审核失败)";
			SpannableStringBuilder style = new SpannableStringBuilder(naString);
			style.setSpan(new ForegroundColorSpan(Color.parseColor("#e67251")),
					name.length(), naString.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			companyName.setText(style);
			companyAddress.setText(address);
		}
		initLogo(logo);

		// Checked again here because the receivers call initdata without going through onStart.
		if (UserUtil.getLoginStatus(getApplicationContext())) {
			// 后台线程获取钱包余额
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The network call runs off the main thread; every view update goes back
					// through runOnUiThread because views may only be touched on the UI thread.
					final BaseResult baseResult = HttpFactory.getInstance()
							.getWalletDetail(HomeMeActivity.this);
					// toObject runs before the success check, but mode is only read in the success
					// branch.
					final CompanyWalletMode mode = baseResult
							.toObject(CompanyWalletMode.class);
					if (baseResult.isSuccess()) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// The balance is stored first and then read back, so the TextView
								// shows what UserUtil returns from storage.
								UserUtil.setWalletBalance(HomeMeActivity.this,
										mode.getBalance());
								discountCount.setText(UserUtil
										.getWalletBalance(HomeMeActivity.this));
							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(HomeMeActivity.this,
										baseResult.getErrMsg(),
										Toast.LENGTH_SHORT).show();
								discountCount.setText("0.00");
							}
						});
					}
				}
			}).start();
		} else {
			discountCount.setText("0.00");
		}
	}

	private void initView(View view) {
		companyLogo = (ImageView) view.findViewById(R.id.user_head);
		headTv = (TextView) view.findViewById(R.id.tv_userface);// 用户头像首字母
		companyName = (TextView) view.findViewById(R.id.name);// 公司名称
		companyAddress = (TextView) view.findViewById(R.id.address);// 公司地址
		contactName = (TextView) view.findViewById(R.id.contact_tv);// 联系人
		discountCount = (TextView) view.findViewById(R.id.discountCount);
		detail_tv = (TextView) view.findViewById(R.id.detail_tv);
	}

	/**
	 * When logged in, the texts set for AUDITING and NO_SUBMIT are replaced right away by
	 * initdata. The avatar letter is hidden here and may be shown again by initLogo.
	 * LogoutBroadcast also calls this method directly.
	 */
	@Override
	protected void onStart() {
		islogin = UserUtil.getLoginStatus(HomeMeActivity.this);
		authenticated = UserUtil.getAuthenticated(HomeMeActivity.this);
		headTv.setVisibility(View.GONE);
		if (islogin) {
			if (authenticated.equalsIgnoreCase(Constant.AUDITING)) {
				companyName.setText("审核中。。。");
				companyAddress.setText("暂未获取到公司地址");
			} else if (authenticated.equalsIgnoreCase(Constant.NO_SUBMIT)) {
				companyName.setText("您尚未创建公司");
				companyAddress.setText("暂未获取到公司地址");
			}
			initdata();
		} else {
			headTv.setText("青");
			companyLogo.setImageResource(R.drawable.defult_face);
			headTv.setVisibility(View.VISIBLE);
			companyName.setText("点击登录");
			companyAddress.setText("");
			contactName.setText("");
			detail_tv.setText("");
			discountCount.setText("0.00");
		}
		super.onStart();
	}

	// 跳转添加公司页面
	private void toCreateCompany() {
		Intent intent = new Intent();
		intent.setClass(HomeMeActivity.this, CreateCompanyActivity.class);
		startActivity(intent);
	}

	// 跳转登录页面
	private void toLogin() {
		Intent intent = new Intent();
		intent.setClass(HomeMeActivity.this, LoginActiviy.class);
		startActivity(intent);
	}

	// 更换负责人
	public void changePrincipal(View view) {
		islogin = UserUtil.getLoginStatus(this);
		if (islogin) {
			Intent intent_change_principal = new Intent();
			intent_change_principal.setClass(HomeMeActivity.this,
					ChangePrincipalActivity.class);
			startActivity(intent_change_principal);
		} else {
			showToast("请先登录");
			toLogin();
		}
	}

	// 修改密码
	public void changePassWord(View v) {
		// The old password is checked on the server before ChangePwdActivity opens, and that
		// screen gets it in the "oldpass" extra.
		islogin = UserUtil.getLoginStatus(HomeMeActivity.this);
		if (islogin) {
			LayoutInflater.from(this).inflate(
					R.layout.dialog_base, null);
			final AlertDialog dialog = new AlertDialog(HomeMeActivity.this)
					.setDisplayMsg("验证原密码", "为保证您的数据安全，修改密码前请先填写原密码",
							true);
			dialog.setPositive("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 点确定判断原密码是否正确
					if (!BaseUtils.isNetWork(getApplicationContext())) {
						showToast("网络异常，请检查网络后重试");
					} else {
						final String oldpass = dialog.getEditText0().getText()
								.toString().trim();
						if (TextUtils.isEmpty(oldpass)) {
							showToast("请输入原密码");
							dialog.getEditText0().requestFocus();
						} else {
							// The progress dialog shown here is dismissed first in the UI
							// callback, whatever the outcome.
							showLoading2("正在验证原密码");
							new Thread(new Runnable() {

								@Override
								public void run() {
									final BaseResult mode = HttpFactory
											.getInstance().verifyOldPassword(
													HomeMeActivity.this,
													oldpass);
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											dismissProgressDialog();
											// A null result counts as a lost connection. An error
											// code equal to Constant.TokenTimeOut closes the
											// dialog and opens the login screen. Any other error
											// shows the server message and keeps the dialog open.
											if (mode == null) {
												showToast("与服务器失去连接，验证失败");
											} else if (!mode.isSuccess()) {
												if (mode.getErrCode() == Constant.TokenTimeOut) {
													dialog.dismiss();
													showToast("用户过期,请重新登录");
													Intent intent=new Intent();
													intent.setClass(HomeMeActivity.this, LoginActiviy.class);
													startActivity(intent);
												} else {
												showToast(mode.getErrMsg());
												}
											} else {
												dialog.dismiss();
												// On success the server's message is still shown
												// before navigating.
												showToast(mode.getErrMsg());
												Intent intent = new Intent();
												intent.putExtra("oldpass",
														oldpass);
												intent.setClass(
														HomeMeActivity.this,
														ChangePwdActivity.class);
												startActivity(intent);
											}

										}
									});

								}
							}).start();
						}
					}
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
			showToast("请先登录");
			Intent intent_login = new Intent();
			intent_login.setClass(HomeMeActivity.this, LoginActiviy.class);
			startActivity(intent_login);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginBroadcast);
		unregisterReceiver(loadAuditBroadcast);
		unregisterReceiver(logoutBroadcast);
		unregisterReceiver(updateHomeMeLogoBroadcast);
		super.onDestroy();
	}

	/**
	 * 清除内部缓存
	 * 
	 * @param file
	 * @param mContext
	 */
	public void cleanInternalCache(File file, Context mContext) {
		// Removes children before their directory because File.delete fails on a non-empty
		// directory. A null from listFiles is treated like an empty directory. Each deleted path
		// also has MediaStore rows whose DATA matches its absolute path removed.
		if (file == null || !file.exists())
			return;

		String where = MediaStore.Images.Media.DATA + " LIKE ?";
		String[] params = { file.getAbsolutePath() };
		if (file.isFile()) {
			file.delete();
			mContext.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, params);
		} else if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				mContext.getContentResolver().delete(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
						params);
				return;
			}
			for (File f : childFile) {
				cleanInternalCache(f, mContext);
			}
			file.delete();
			mContext.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, params);
		}
	}

	/**
	 * 清除外部缓存
	 * 
	 * @param file
	 * @param mContext
	 */
	public void cleanExternalCache(File file, Context mContext) {
		// Same depth-first deletion as cleanInternalCache, but every level first returns unless
		// external storage is mounted.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				|| file == null || !file.exists())
			return;

		String where = MediaStore.Images.Media.DATA + " LIKE ?";
		String[] params = { file.getAbsolutePath() };
		if (file.isFile()) {
			file.delete();
			mContext.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, params);
		} else if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				file.delete();
				mContext.getContentResolver().delete(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
						params);
				return;
			}
			for (File f : childFile) {
				cleanExternalCache(f, mContext);
			}
			file.delete();
			mContext.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, params);
		}
	}

	// 去充值
	public void toRecharge(View view) {
		if (!UserUtil.getLoginStatus(HomeMeActivity.this)) {
			showToast("请先登录");
			toLogin();
		} else {
			BaseUtils.startActivity(HomeMeActivity.this, ChargeActivity.class);
		}
	}

	// 余额
	public void toBalance(View view) {
		if (!UserUtil.getLoginStatus(HomeMeActivity.this)) {
			showToast("请先登录");
			toLogin();
		} else {
			BaseUtils
					.startActivity(HomeMeActivity.this, BalanceActivity.class);
		}
	}

	// 记录
	public void toRecords(View view) {
		if (!UserUtil.getLoginStatus(HomeMeActivity.this)) {
			showToast("请先登录");
			toLogin();
		} else {
			BaseUtils
					.startActivity(HomeMeActivity.this, RecordsActivity.class);
		}
	}

	// 设置
	public void toSetting(View view) {
		BaseUtils.startActivity(HomeMeActivity.this, SettingActivity.class);
	}

	// 优惠券
	public void toPromitionActivity(View view) {
		Intent intent_feeback = new Intent();
		intent_feeback.setClass(HomeMeActivity.this, PrivilegeActivity.class);
		startActivity(intent_feeback);
	}

	// 清除缓存
	public void clearRubbish(View view) {
		// Sizes are measured before deleting, so the toast reports bytes that existed, not bytes
		// confirmed freed.
		long zn = 0;
		zn = BaseUtils.getFolderSize(HomeMeActivity.this.getCacheDir())
				+ BaseUtils.getFolderSize(HomeMeActivity.this
						.getExternalCacheDir());

		cleanInternalCache(HomeMeActivity.this.getCacheDir(),
				HomeMeActivity.this);
		cleanExternalCache(HomeMeActivity.this.getExternalCacheDir(),
				HomeMeActivity.this);

		// Clears the ImageLoader disk caches under both method names, then its memory cache.
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().clearMemoryCache();

		// Extra ContextUtil directories count only if they exist and are directories. Their size
		// is added before they are cleaned, with no storage-mount check.
		if (ContextUtil.filename != null && ContextUtil.filename.exists()
				&& ContextUtil.filename.isDirectory()) {
			zn += BaseUtils.getFolderSize(ContextUtil.filename);
			cleanInternalCache(ContextUtil.filename, HomeMeActivity.this);
		}
		if (ContextUtil.filename1 != null && ContextUtil.filename1.exists()
				&& ContextUtil.filename1.isDirectory()) {
			zn += BaseUtils.getFolderSize(ContextUtil.filename1);
			cleanInternalCache(ContextUtil.filename1, HomeMeActivity.this);
		}
		// Integer division truncates: 3,500,000 bytes gives 3417 KB.
		zn = zn / 1024;
		showToast("成功为您腾出" + zn + "KB空间");
	}

	/**
	 * Routes by audit status first. After that, it opens the company home with the stored company
	 * id if a name was loaded, otherwise the create screen. Logged-out users go to login with no
	 * toast.
	 */
	public void toCompany(View view) {
		if (UserUtil.getLoginStatus(HomeMeActivity.this)) {
			String authenticated = UserUtil
					.getAuthenticated(HomeMeActivity.this);
			if (authenticated.equalsIgnoreCase(Constant.AUDITING)) {
				ActivityUtil.ToAuditing(HomeMeActivity.this);
			} else if (authenticated.equalsIgnoreCase(Constant.NO_SUBMIT)) {
				toCreateCompany();
			} else if (authenticated.equalsIgnoreCase(Constant.AUDIT_FAIL)) {
				ActivityUtil.ToAuditFailure(HomeMeActivity.this);
			} else if (!TextUtils.isEmpty(name)) {
				Intent intent = new Intent();
				int companyId = UserUtil.getCompanyId(HomeMeActivity.this);
				intent.putExtra("companyId", companyId);
				intent.setClass(HomeMeActivity.this, CompanyHomeActivity.class);
				startActivity(intent);
			} else {
				toCreateCompany();
			}
		} else {
			toLogin();
		}
	}
	
	/**
	 * An empty logo shows the default face and the avatar letter. A value starting with "http"
	 * (which also matches "https") is loaded asynchronously by ImageLoader. Anything else is
	 * treated as a local file path and decoded through PhotoUtil.CompresPhoto.
	 */
	private void initLogo(String logo) {
		if (TextUtils.isEmpty(logo)) {
			companyLogo.setImageResource(R.drawable.defult_face);
			headTv.setVisibility(View.VISIBLE);
		} else {
			headTv.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(logo)) {
				if (logo.startsWith("http")) {
					ImageLoader.getInstance().displayImage(logo, companyLogo);
				} else {
					Bitmap bm = PhotoUtil.CompresPhoto(logo, 360, 640);
					companyLogo.setImageBitmap(bm);
				}
			}
		}
	}

	class LoginBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// initdata reads these same values from UserUtil again, so these assignments are
			// overwritten straight away.
			chargerName = UserUtil.getchargerName(context);
			phonenum = UserUtil.getPhoneNum(context);
			logo = UserUtil.getLogo(context);
			name = UserUtil.getName(context);
			address = UserUtil.getAddress(context);
			initdata();
		}

	}

	class LoadAuditBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			initdata();
		}

	}

	class LogoutBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Clears the stored login flag so that onStart takes its logged-out branch and blanks
			// the card.
			UserUtil.setLoginStatus(HomeMeActivity.this, false);
			onStart();
		}

	}
	
	class UpdateHomeMeLogoBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the logo is repainted, from the "logo" extra. A missing extra gives null, which
			// initLogo treats as empty and so shows the default face.
			String templogo = intent.getStringExtra("logo");
			initLogo(templogo);
		}
	}
}
