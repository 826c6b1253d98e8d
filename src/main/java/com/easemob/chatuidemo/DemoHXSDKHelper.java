package com.easemob.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.applib.utils.HXPreferenceUtils;
import com.easemob.chat.EMChatManager;

/**
 * Holds the chat account (IM user name and password, kept in preferences) and the chat's
 * sign-in state. The application creates one instance and calls onInit; getInstance returns it.
 */
public class DemoHXSDKHelper {
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	private static DemoHXSDKHelper me;

	private Context appContext;
	private String hxId;
	private String password;

	public DemoHXSDKHelper() {
		me = this;
	}

	public static DemoHXSDKHelper getInstance() {
		return me;
	}

	public synchronized boolean onInit(Context context) {
		appContext = context.getApplicationContext();
		HXPreferenceUtils.init(appContext);
		return true;
	}

	private SharedPreferences preferences() {
		return appContext.getSharedPreferences(appContext.getPackageName() + "_hx", Context.MODE_PRIVATE);
	}

	public String getHXId() {
		if (hxId == null) {
			hxId = preferences().getString(PREF_USERNAME, null);
		}
		return hxId;
	}

	public void setHXId(String hxId) {
		if (hxId != null && preferences().edit().putString(PREF_USERNAME, hxId).commit()) {
			this.hxId = hxId;
		}
	}

	public String getPassword() {
		if (password == null) {
			password = preferences().getString(PREF_PWD, null);
		}
		return password;
	}

	public void setPassword(String password) {
		if (preferences().edit().putString(PREF_PWD, password).commit()) {
			this.password = password;
		}
	}

	/**
	 * Signed in when an account is stored and the chat connection is up.
	 */
	public boolean isLogined() {
		return getHXId() != null && getPassword() != null && EMChatManager.getInstance().isConnected();
	}

	/**
	 * Signs out of the chat and forgets the stored password.
	 */
	public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
		setPassword(null);
		EMChatManager.getInstance().logout(new EMCallBack() {
			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}
		});
	}
}
