package com.quavalio.companynew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.applib.vo.QtsUserInfoVO;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.mechat.mechatlibrary.MCClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Static helpers of the app: empty checks and lenient parsing, screen starts, sizes, device and
 * network state, the stored location and guide flags, and the chat sign-in.
 */
public class BaseUtils {
	/**
	 * Set while the login screen is open, so that a second request to open it is ignored.
	 */
	public static boolean IS_LOGIN_ACTIVITY_OPENED = false;

	private static final String PREF_NAME = "baseutils";

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isEmptyTrim(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(Collection<?> list) {
		return list == null || list.isEmpty();
	}

	/** 0 when the text is not an integer. */
	public static int tryPaseInt(String str) {
		try {
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** 0 when the text is not a number. */
	public static double tryPaseDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** The default when the text is neither "true" nor "false". */
	public static boolean tryPaseBoolean(String str, boolean defaultValue) {
		if (str == null) {
			return defaultValue;
		}
		String value = str.trim();
		if ("true".equalsIgnoreCase(value)) {
			return true;
		}
		if ("false".equalsIgnoreCase(value)) {
			return false;
		}
		return defaultValue;
	}

	public static void startActivity(Context context, Class<?> cls) {
		startActivity(context, cls, null);
	}

	public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
		startActivityForResult(activity, cls, null, requestCode);
	}

	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent(activity, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	public static int dp2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static int px2dp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static boolean isNetWork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The device id, or "" when the system does not give it out.
	 */
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** The phone number of the signed-in account. */
	public static String getPhone(Context context) {
		return UserUtil.getPhoneNum(context);
	}

	public static String getLatitude(Context context) {
		return preferences(context).getString("latitude", "");
	}

	public static void setLatitude(Context context, String latitude) {
		preferences(context).edit().putString("latitude", latitude).commit();
	}

	public static String getLongitude(Context context) {
		return preferences(context).getString("longitude", "");
	}

	public static void setLongitude(Context context, String longitude) {
		preferences(context).edit().putString("longitude", longitude).commit();
	}

	public static void setLocationTime(Context context, long time) {
		preferences(context).edit().putLong("locationTime", time).commit();
	}

	/** The town of the last location fix. */
	public static String getCityName(Context context) {
		return UserUtil.gettownName(context);
	}

	public static int getCityId(Context context) {
		return UserUtil.gettownId(context);
	}

	/** The version code for which the first-run intro was last shown, -1 before any. */
	public static int getFirstGuide(Context context) {
		return preferences(context).getInt("firstGuide", -1);
	}

	public static void setFirstGuide(Context context, int versionCode) {
		preferences(context).edit().putInt("firstGuide", versionCode).commit();
	}

	public static int getCurVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** Whether the guide overlay of the screen named has been shown. */
	public static boolean getGuideClassOpened(Context context, String className) {
		return preferences(context).getBoolean("guide_" + className, false);
	}

	public static void setGuideClassOpened(Context context, String className) {
		preferences(context).edit().putBoolean("guide_" + className, true).commit();
	}

	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static boolean checkEmail(String email) {
		return email != null
				&& Pattern.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$", email.trim());
	}

	/** The size in bytes of the files under the folder; 0 for a missing folder. */
	public static long getFolderSize(File file) {
		long size = 0;
		if (file == null) {
			return 0;
		}
		File[] fileList = file.listFiles();
		if (fileList == null) {
			return file.isFile() ? file.length() : 0;
		}
		for (File f : fileList) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * Signs in to the chat with the stored chat account, if there is one. On success the account
	 * is kept by the chat helper, and the token and the company's name and logo go with the chat.
	 */
	public static void loginToHuanxin(final Context context) {
		loginToHuanxinAndChat(context, null);
	}

	/**
	 * As loginToHuanxin; once signed in, opens the chat with the extras given (when not null).
	 */
	public static void loginToHuanxinAndChat(final Context context, final Bundle bundle) {
		final String[] account = UserUtil.getHuanxinAccount(context);
		if (account == null) {
			return;
		}
		EMChatManager.getInstance().login(account[0], account[1], new EMCallBack() {
			@Override
			public void onSuccess() {
				ContextUtil.getInstance().setUserName(account[0]);
				ContextUtil.getInstance().setPassword(account[1]);
				HXPreferenceUtils.getInstance().setHttpToken(UserUtil.getToken(context));
				QtsUserInfoVO vo = new QtsUserInfoVO();
				vo.setQtsNickname(UserUtil.getName(context));
				vo.setQtsAvatar(UserUtil.getLogo(context));
				HXPreferenceUtils.getInstance().setCurrentUserInfoInQts(vo);
				if (bundle != null) {
					startActivity(context, ChatActivity.class, bundle);
				}
			}

			@Override
			public void onError(int code, String message) {
				Log.e("huanxin", "login failed: " + code + " " + message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	public static void logoutHuanxin(Context context) {
		ContextUtil.getInstance().logout(true, null);
	}

	/** Opens the online customer service. */
	public static void contactToMCOnline(Context context) {
		MCClient.getInstance().startMCConversationActivity(context);
	}
}
