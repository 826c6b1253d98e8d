/*
 * Keeps the chat settings in one private preferences file, behind a singleton built on first use.
 * init builds it once from the application context, and getInstance throws until init has run.
 * Each setter writes asynchronously through apply. Each getter returns an empty string when its
 * key was never written.
 */
package com.easemob.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.applib.vo.QtsUserInfoVO;

/**
 * Preferences of the chat: the token and app key that the chat's own requests send, and the
 * signed-in user's nickname and avatar that go with each message. init must run first (the chat
 * helper's onInit does it).
 */
public class HXPreferenceUtils {
	private static final String PREFERENCE_NAME = "saveInfo";
	private static final String SHARED_KEY_HTTP_TOKEN = "shared_key_http_token";
	private static final String SHARED_KEY_APPKEY = "shared_key_appkey";
	private static final String SHARED_KEY_QTS_NICKNAME = "shared_key_qts_nickname";
	private static final String SHARED_KEY_QTS_AVATAR = "shared_key_qts_avatar";

	private static HXPreferenceUtils mPreferenceUtils;
	/**
	 * Static, although the constructor sets it, so the first init binds it once and every later
	 * call shares it.
	 */
	private static SharedPreferences mSharedPreferences;

	private HXPreferenceUtils(Context context) {
		mSharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized void init(Context context) {
		if (mPreferenceUtils == null) {
			// The application context is kept so that the singleton holds no activity; later init
			// calls are ignored.
			mPreferenceUtils = new HXPreferenceUtils(context.getApplicationContext());
		}
	}

	public static HXPreferenceUtils getInstance() {
		if (mPreferenceUtils == null) {
			throw new RuntimeException("please init first!");
		}
		return mPreferenceUtils;
	}

	public void setHttpToken(String token) {
		mSharedPreferences.edit().putString(SHARED_KEY_HTTP_TOKEN, token).apply();
	}

	public String getHttpToken() {
		return mSharedPreferences.getString(SHARED_KEY_HTTP_TOKEN, "");
	}

	public void setAppkey(String appKey) {
		mSharedPreferences.edit().putString(SHARED_KEY_APPKEY, appKey).apply();
	}

	public String getAppkey() {
		return mSharedPreferences.getString(SHARED_KEY_APPKEY, "");
	}

	public void setCurrentUserInfoInQts(QtsUserInfoVO vo) {
		// Nickname and avatar go in one edit, so they are written together; a null vo throws.
		mSharedPreferences.edit().putString(SHARED_KEY_QTS_NICKNAME, vo.getQtsNickname())
				.putString(SHARED_KEY_QTS_AVATAR, vo.getQtsAvatar()).apply();
	}

	public QtsUserInfoVO getCurrentUserInfoInQts() {
		// Returns a new object every time, never null; a value missing from storage comes back as
		// an empty string.
		QtsUserInfoVO vo = new QtsUserInfoVO();
		vo.setQtsNickname(mSharedPreferences.getString(SHARED_KEY_QTS_NICKNAME, ""));
		vo.setQtsAvatar(mSharedPreferences.getString(SHARED_KEY_QTS_AVATAR, ""));
		return vo;
	}
}
